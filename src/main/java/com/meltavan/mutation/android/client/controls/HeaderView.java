/*
 * Pull-to-refresh header that reveals itself by changing the height of its inflated content
 * layout. That height starts at 0, and the content is bottom-aligned so the arrow and text appear
 * from the bottom as it grows. The list drives and reads the height through setVisiableHeight and
 * getVisiableHeight. setState moves between normal (0), ready (1) and refreshing (2), swapping the
 * arrow for the progress bar and turning the arrow with two 180 ms rotations.
 */
package com.meltavan.mutation.android.client.controls;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.meltavan.mutation.android.client.R;

/**
 * 该自定义组件继承自LinearLayout用于实现下拉刷新列表顶部自定义布局
 * 是通过改变内容布局的高度来展开和收缩隐藏的
 */
public class HeaderView extends LinearLayout {
	private Animation rotateUp;
	private Animation rotateDown;
	private ImageView arrowImage;
	private ProgressBar progressBar;
	private LinearLayout contentLayout;

	private final int rotateDuration = 180;
	// 刷新状态：0 普通，1 准备刷新，2 刷新中
	private int state = 0;

	private TextView hintText;

	public HeaderView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * 初始化，读取布局
	 *
	 * @param context
	 */
	private void initView(Context context) {
		// 初始情况，设置下拉刷新view高度为0 
		LayoutParams lp = new LayoutParams(
				LayoutParams.FILL_PARENT, 0);
		// 箭头图片和进度条的容器
		contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(contentLayout, lp);
		// 内容靠底部对齐
		setGravity(Gravity.BOTTOM);
		// 箭头图片
		arrowImage = (ImageView) findViewById(R.id.xlistview_header_arrow);
		// 文字
		hintText = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		// 进度条
		progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

		// rotateUp turns the arrow from 0 to -180 degrees about its center, and rotateDown turns
		// it back; setFillAfter keeps the final angle after the animation ends.
		rotateUp = new RotateAnimation(0, -180,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setDuration(rotateDuration);
		rotateUp.setFillAfter(true);
		// 动画效果
		rotateDown = new RotateAnimation(-180, 0,
				Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setDuration(rotateDuration);
		rotateDown.setFillAfter(true);
	}

	/**
	 * 获取下拉刷新组件的高度
	 *
	 * @return
	 */
	public int getVisiableHeight() {
		return contentLayout.getHeight();
	}

	/**
	 * 根据不同的刷新状态，重新指定状体并重新指定状态下的文本
	 *
	 * @param state
	 */
	public void setState(int state) {
		// 状态未改变时不处理
		if (state == this.state) {
			// Returning early keeps the arrow animation from restarting when the same state is set
			// again.
			return;
		}
		// 刷新中状态时将箭头图片隐藏
		if (state == 2) {
			// 取消动画并隐藏
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.INVISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
		}
		// 根据刷新进度改变对应文字和图片
		switch (state) {
		// 普通状态
		case 0:
			// 前置状态为准备刷新，箭头转回
			if (this.state == 1) {
				// Going from ready back to normal rotates the arrow back to its starting
				// direction; coming from refreshing, the arrow is only reset without animation.
				this.arrowImage.startAnimation(this.rotateDown);
			}
			// 前置状态为刷新，清除动画
			if (this.state == 2) {
				this.arrowImage.clearAnimation();
			}
			this.hintText.setText(R.string.xlistview_header_hint_normal);
			break;
		// 准备刷新状态
		case 1:
			// 前置状态不是准备刷新时，箭头旋转
			if (this.state != 1) {
				this.arrowImage.clearAnimation();
				this.arrowImage.startAnimation(this.rotateUp);
				this.hintText.setText(R.string.xlistview_header_hint_ready);
			}
			break;
		// 刷新状态
		case 2:
			this.hintText.setText(R.string.xlistview_header_hint_loading);
			break;
		}
		// 重新改变状态
		this.state = state;
	}

	public void setVisiableHeight(int height) {
		// Negative heights clamp to 0, e.g. -20 becomes 0, which fully hides the content.
		if (height < 0) {
			height = 0;
		}
		LayoutParams lp = (LayoutParams) this.contentLayout.getLayoutParams();
		lp.height = height;
		this.contentLayout.setLayoutParams(lp);
	}
}
