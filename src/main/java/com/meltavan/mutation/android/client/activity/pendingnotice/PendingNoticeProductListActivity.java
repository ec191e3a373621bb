/*
 * Shows the goods/services list handed over in the "goodsList" intent extra and lets the user add,
 * edit and bulk-delete entries before the list is sent back to PendingNoticeActivity. onCreate
 * must run loadGoodsList, then initViews, then addLayoutListener, because the views read goodsList
 * and the layout listener needs rootLayout. goodsList is the very list the adapter renders, so
 * every change is followed by notifyDataSetChanged, a refreshed "(n)" count and
 * updateDeleteButton. Adding goes through NewProductActivity with request code 1 and result 2, and
 * editing returns request code 2 with result 3. Leaving by back key or onBackPressed restarts
 * PendingNoticeActivity with the list and "from" set to 3.
 */
package com.meltavan.mutation.android.client.activity.pendingnotice;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.notice.NewProductActivity;
import com.meltavan.mutation.android.client.adapter.GoodsAdapter;
import com.meltavan.mutation.android.client.model.GoodsItem;
import com.meltavan.mutation.android.client.widght.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;

/**
 * 待开票货物/服务商品列表
 */
public class PendingNoticeProductListActivity extends BaseActivity implements
		View.OnClickListener {
	// 商品列表
	ArrayList<GoodsItem> goodsList;
	// 展开箭头布局 商品列表布局 计数文本框
	private LinearLayout bottomLeftLayout;
	/**
	 * Shows the item count as "(n)" and is rewritten after each add or edit result.
	 */
	TextView countText;
	private SwipeMenuListView goodsListView;
	// 上层容器布局
	LinearLayout rootLayout;
	// 全选CheckBox
	CheckBox selectAllCheckBox;
	/**
	 * Rebuilt on each press of the confirm-delete button from the items whose selected flag is
	 * set.
	 */
	ArrayList<GoodsItem> selectedGoods;

	/**
	 * Built over goodsList itself, so changes to that list appear only after notifyDataSetChanged.
	 */
	GoodsAdapter goodsAdapter;
	private LinearLayout footerLayout;

	// 展开收起状态标识
	boolean isExpanded = true;
	// 展开收起动画高度
	int expandHeight;

	private LinearLayout bottomRightLayout;
	private Button deleteButton;

	private Button editButton;

	// 当前编辑的位置
	int editPosition = -1;

	/**
	 * Converts dp to pixels with the screen density and truncates; at density 1.5, 3dp gives 4.5,
	 * which becomes 4.
	 */
	private int dpToPx(int dip) {
		Resources resources = getResources();

		float scale = TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dip, resources
						.getDisplayMetrics());

		return (int) scale;
	}

	/**
	 * Must run after initViews, since rootLayout is assigned there.
	 */
	private void addLayoutListener() {
		// ViewTreeObserver观察者回调
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new LayoutListener(PendingNoticeProductListActivity.this));

	}

	/**
	 * Inflates the "add goods" footer row and attaches it to the list; initViews calls this before
	 * setAdapter, which older ListView versions require for footers.
	 */
	private void addFooter() {
		View view = View.inflate(getApplicationContext(),
				R.layout.item_notice_footer, null);
		footerLayout = (LinearLayout) view.findViewById(R.id.footer_layout);
		// 添加货物或应税劳务事件
		footerLayout.setOnClickListener(this);
		goodsListView.addFooterView(view);
	}

	/**
	 * 更新删除按钮状态
	 */
	final void updateDeleteButton() {
		// Hides the delete-mode entry button when there is nothing to delete.
		if (goodsList.size() == 0) {
			deleteButton.setVisibility(View.GONE);
		} else {
			deleteButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The launching intent must carry a "goodsList" extra; its items are copied into a fresh
	 * ArrayList that this screen then owns and mutates.
	 */
	@SuppressWarnings("unchecked")
	private void loadGoodsList() {
		goodsList = new ArrayList<GoodsItem>();

		goodsList.addAll((ArrayList<GoodsItem>) getIntent()
				.getSerializableExtra("goodsList"));
	}

	private void initViews() {
		// 设置商品列表标题
		TextView titleText = (TextView) findViewById(R.id.title_text);
		titleText.setText("货物或应税劳务、服务");
		// 返回处理
		ImageView backImage = (ImageView) findViewById(R.id.back_image);
		backImage.setOnClickListener(new BackClickListener(this));
		// 总数
		countText = (TextView) findViewById(R.id.text_count);
		// 点击底部bar上箭头显示或隐藏商品列表
		bottomLeftLayout = (LinearLayout) findViewById(R.id.layout_arrow);
		// 底部右侧按钮布局
		bottomRightLayout = (LinearLayout) findViewById(R.id.layout_bottom_right);
		// 底部右侧删除按钮
		deleteButton = (Button) findViewById(R.id.button_delete);
		// 删除
		deleteButton.setOnClickListener(this);
		bottomLeftLayout.setOnClickListener(this);
		// 上层容器布局
		rootLayout = (LinearLayout) findViewById(R.id.layout_up);
		// 设置计数
		countText.setText("(" + goodsList.size() + ")");

		// 商品列表
		goodsListView = (SwipeMenuListView) findViewById(R.id.listview_goods);

		// 商品列表项目单击处理
		goodsListView.setOnItemClickListener(new ItemClickListener(this));
		// 全选
		selectAllCheckBox = (CheckBox) findViewById(R.id.select_all_checkbox);

		// listView添加尾部布局
		addFooter();

		// 全选处理
		selectAllCheckBox.setOnCheckedChangeListener(new CheckChangeListener(
				this));
		// The confirm button inside the delete-mode bottom bar.
		Button doDeleteButton = (Button) findViewById(R.id.button_do_delete);
		doDeleteButton.setOnClickListener(this);
		editButton = (Button) findViewById(R.id.edit_button);
		editButton.setOnClickListener(this);

		// 适配器
		goodsAdapter = new GoodsAdapter(goodsList, new ItemDeleteListener(this));
		// ItemDeleteListener is handed to the adapter so rows can report deletions back to this
		// activity.
		goodsListView.setAdapter(goodsAdapter);

		// 创建菜单
		MenuCreator creator = new MenuCreator(PendingNoticeProductListActivity.this);

		goodsListView.setMenuCreator(creator);

		// 菜单点击事件
		goodsListView.setOnMenuItemClickListener(new MenuItemClickListener(
				this));
		// 设置滑出和收回监听
		goodsListView.setOnSwipeListener(new SwipeListener(this));

		// 底部添加货物或应税劳务事件
		footerLayout.setOnClickListener(this);

		// 更新删除按钮状态
		updateDeleteButton();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 1 with result 2 appends a new item built from the returned fields; request 2
		// with result 3 updates an existing item in place.
		if (resultCode == 2 && requestCode == 1) {
			// 添加货物
			GoodsItem goodsItem = new GoodsItem(data.getStringExtra("et_name"),
					data.getStringExtra("et_count"), data
							.getStringExtra("et_price"), false);
			goodsItem.setModel(data.getStringExtra("et_model"));
			goodsItem.setUnit(data.getStringExtra("et_unit"));
			goodsItem.setTotalPrice(data.getStringExtra("et_totalprice"));
			goodsList.add(goodsItem);
			countText.setText("(" + goodsList.size() + ")");
			updateDeleteButton();
			goodsAdapter.notifyDataSetChanged();
		} else if (resultCode == 3 && requestCode == 2) {
			// 编辑货物
			GoodsItem goods = goodsList.get(data
					.getIntExtra("editPosition", -1));
			goods.setCount(data.getStringExtra("et_count"));

			goods.setName(data.getStringExtra("et_name"));// 货物或服务商品名称

			goods.setPrice(data.getStringExtra("et_price"));

			goods.setModel(data.getStringExtra("et_model"));// 商品规格型号

			goods.setUnit(data.getStringExtra("et_unit"));

			goods.setTotalPrice(data.getStringExtra("et_totalprice"));

			countText.setText("(" + goodsList.size() + ")");
			updateDeleteButton();
			goodsAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Intent intent = new Intent(PendingNoticeProductListActivity.this,
				PendingNoticeActivity.class);
		intent.putExtra("goodsList", goodsList);
		intent.putExtra("from", 3);
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		// Dispatches clicks from the arrow bar, delete, confirm-delete, exit-edit and footer
		// views.
		switch (v.getId()) {
		case R.id.layout_arrow:
			ValueAnimator animator;
			// When expanded, animates from expandHeight down to 0 over 450 ms, otherwise from 0
			// back up to expandHeight.
			if (isExpanded) {
				animator = ValueAnimator.ofInt(expandHeight, 0);
			} else {
				animator = ValueAnimator.ofInt(0, expandHeight);
			}
			animator.addUpdateListener(new ExpandAnimationListener(this));
			animator.setDuration(450L);
			animator.addListener(new AnimationEndListener(this));
			animator.start();
			break;
		// Enters delete mode: shows checkboxes, turns off swiping, and disables the footer and
		// arrow bar so the list cannot change while items are being picked.
		case R.id.button_delete:
			// 隐藏删除按钮
			deleteButton.setVisibility(View.GONE);
			// 显示底部右侧操作布局
			bottomRightLayout.setVisibility(View.VISIBLE);
			goodsAdapter.setEditMode(true);

			goodsAdapter.setSwipeEnabled(false);
			goodsListView.setShow(true);

			goodsAdapter.notifyDataSetChanged();
			// 禁止添加货物
			footerLayout.setClickable(false);
			// 禁止伸缩商品列表
			bottomLeftLayout.setClickable(false);
			break;
		case R.id.button_do_delete:// 点击确认按钮 执行删除操作
			// The dialog appears only if at least one item is selected; with none selected the
			// press does nothing.
			selectedGoods = new ArrayList<GoodsItem>();
			for (int i = 0; i < goodsList.size(); i++) {
				if (goodsList.get(i).isSelected()) {
					selectedGoods.add(goodsList.get(i));
				}
			}
			if (selectedGoods.size() > 0) {
				new AlertDialog.Builder(this).setMessage("确认将该商品删除？")
						.setPositiveButton("确定", new DeleteConfirmListener(this))
						.setNegativeButton("取消", null).create().show();
			}
			break;
		// Leaves delete mode and clears every item's selected flag, so the next delete mode starts
		// with nothing ticked.
		case R.id.edit_button:
			// 显示删除按钮
			deleteButton.setVisibility(View.VISIBLE);
			goodsAdapter.setEditMode(false);
			// 隐藏底部右侧操作布局
			bottomRightLayout.setVisibility(View.GONE);

			goodsAdapter.setSwipeEnabled(true);

			// 恢复添加货物按钮
			footerLayout.setClickable(true);
			for (int i = 0; i < goodsList.size(); i++) {
				goodsList.get(i).setSelected(false);
			}
			// 恢复伸缩商品列表
			bottomLeftLayout.setClickable(true);

			goodsListView.setShow(false);
			// Runs after the delete button was made visible above, hiding it again if the list is
			// now empty.
			updateDeleteButton();
			goodsAdapter.notifyDataSetChanged();
			// Unchecks select-all only after the per-item flags are cleared.
			selectAllCheckBox.setChecked(false);
			break;
		case R.id.footer_layout:// 添加货物事件
			// Request code 1 matches the add branch in onActivityResult.
			startActivityForResult(new Intent(
					PendingNoticeProductListActivity.this,
					NewProductActivity.class), 1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods);

		loadGoodsList();

		initViews();

		addLayoutListener();

	}

	/**
	 * 返回时带回商品列表
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Intercepts the back key and returns true to consume it, sending the list back without
		// calling onBackPressed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(PendingNoticeProductListActivity.this,
					PendingNoticeActivity.class);
			intent.putExtra("goodsList", goodsList);
			intent.putExtra("from", 3);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
