/*
 * Footer for a list that inflates the footer layout and keeps its content area, progress indicator
 * and hint text. Callers collapse or restore the content area through hideContent and showContent
 * by changing its height, read or adjust its bottom margin, and switch the loading state through
 * setState. Every method reads the layout params of the contentView captured at construction, so
 * initView must run first, which the constructor ensures.
 */
package com.meltavan.mutation.android.client.controls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.meltavan.mutation.android.client.R;

/**
 * 列表自定义控件的底部
 * 显示加载更多的状态（如加载中、加载错误等）
 */
public class FooterView extends LinearLayout {

	private View contentView;
	private View progressView;
	private TextView statusText;
	private Context context;

	public FooterView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * 初始化
	 *
	 * @param context
	 */
	private void initView(Context context) {
		this.context = context;
		// The layout is inflated with a null parent, so its root gets no params from XML;
		// fill-width, wrap-height params are set on it after adding.
		LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.xlistview_footer, null);
		LayoutParams lp = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		addView(linearLayout);
		linearLayout.setLayoutParams(lp);
		contentView = linearLayout.findViewById(R.id.xlistview_footer_content);
		progressView = linearLayout.findViewById(R.id.xlistview_footer_progressbar);
		statusText = (TextView) linearLayout.findViewById(R.id.xlistview_footer_hint_textview);
	}

	// 隐藏加载更多
	public void hideContent() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.contentView.getLayoutParams();
		lp.height = 0;
		this.contentView.setLayoutParams(lp);
	}

	// 显示加载更多
	public void showContent() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.contentView.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		this.contentView.setLayoutParams(lp);
	}
	
	/**
	 * 获取下边界边距
	 *
	 * @return
	 */
	public int getBottomMargin() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.contentView.getLayoutParams();

		return lp.bottomMargin;
	}

	/**
	 * 重置下边界边距
	 *
	 * @param newMargin
	 */
	public void setBottomMargin(int newMargin) {
		// Negative margins are ignored and the current margin stays unchanged, e.g.
		// setBottomMargin(-5) does nothing.
		if (newMargin >= 0) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.contentView.getLayoutParams();
			lp.bottomMargin = newMargin;
			this.contentView.setLayoutParams(lp);
		}
	}

	/**
	 * 设置加载更多的状态 1 正常  2 加载中 其他 加载错误
	 */
	public void setState(int state) {
		// Both indicators are hidden first so only the one chosen below shows; any state other
		// than 1 or 2, such as 0 or 3, shows the error text.
		statusText.setVisibility(View.INVISIBLE);
		progressView.setVisibility(View.INVISIBLE);
		statusText.setVisibility(View.INVISIBLE);
		if (state == 1) {
			statusText.setVisibility(View.VISIBLE);
			statusText.setText(R.string.xlistview_footer_hint_normal);
		} else if (state == 2) {
			progressView.setVisibility(View.VISIBLE);
		} else {
			statusText.setVisibility(View.VISIBLE);
			statusText.setText(R.string.xlistview_footer_hint_error);
		}
	}

}
