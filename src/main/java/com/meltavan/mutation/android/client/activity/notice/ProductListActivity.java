/*
 * Edits the goods list of a new notice. initView copies the "goodsList" extra into products, and
 * initListeners binds the views, adapter and swipe menu, so it must run after initView. Adding and
 * editing go through child activities whose results come back in onActivityResult, which updates
 * products, the count label and the edit button. An edit mode with a delete bar picks items by
 * their flag for bulk delete, and back sends the list to NewNoticeActivity.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavan.mutation.android.business.entity.NoticeProductItem;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.adapter.ProductSelectAdapter;
import com.meltavan.mutation.android.client.widght.swipemenulistview.SwipeMenuListView;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;

/**
 * 货物-明细列表。
 * 左滑：增加编辑，删除功能。
 * @see NewNoticeActivity
 * @see NewProductActivity
 * @see EditProductActivity
 */
public class ProductListActivity extends
		com.meltavan.mutation.android.client.activity.BaseActivity implements
		View.OnClickListener {

	private String TAG = "ProductListActivity";

	private SwipeMenuListView swipeListView;
	ArrayList<NoticeProductItem> products;
	/**
	 * Items flagged when delete was pressed; package-visible so the confirm listener in this
	 * package can reach them.
	 */
	ArrayList<NoticeProductItem>selectedProducts;
	TextView countText;

	ProductSelectAdapter productAdapter;

	private LinearLayout addLayout;// 添加布局
	private LinearLayout deleteBar;// 删除布局

	/**
	 * Height the list area slides by; the expand animation runs between it and 0.
	 */
	int slideDistance;// 滑动显示高度
	private int screenHeight;// 屏幕高度
	LinearLayout contentLayout;
	private LinearLayout expandLayout;// 展开按钮
	/**
	 * Starts true, so the first expand click animates from slideDistance down to 0.
	 */
	boolean expanded = true;// 是否展开状态

	private Button editButton;// 编辑按钮
	private Button cancelButton;// 取消按钮

	CheckBox selectAllCheckBox;// 全选按钮

	/**
	 * -1 means no item is waiting for a delete confirmation.
	 */
	int pendingPosition = -1;// 记录未确认删除的条目

	/**
	 * Converts dp to pixels with the display density, e.g. 10 dp at density 2.0 gives 20; the cast
	 * drops any fraction.
	 */
	int dpToPx(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	/**
	 * Listening on the view tree lets the listener see the content area's laid-out size, which is
	 * not yet known during onCreate.
	 */
	private void addLayoutListener() {
		// 获取内容布局的视图树
		ViewTreeObserver viewTreeObserver = contentLayout
				.getViewTreeObserver();
		// 添加视图树监听器
		viewTreeObserver.addOnGlobalLayoutListener(new ProductListLayoutListener(this));
	}

	private void addFooter() {
		// 添加添加按钮
		View footView = View.inflate(getApplicationContext(),
				R.layout.product_add_item, null);
		addLayout = (LinearLayout) footView.findViewById(R.id.addLayout);
		addLayout.setOnClickListener(this);
		// Added as a footer, so the add row scrolls with the list and stays after the last item.
		swipeListView.addFooterView(footView);
	}

	final void updateEditVisibility() {
		// Called after each change to products so the edit button shows only when there is
		// something to edit.
		if (products.size() == 0) {
			// 无数据，消失编辑按钮
			editButton.setVisibility(View.GONE);
		} else {
			// 显示编辑按钮
			editButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initView() {
		// 初始化数据
		products = new ArrayList<NoticeProductItem>();
		// The caller must pass "goodsList"; adding into a fresh list means removals here do not
		// touch the extra's own list.
		products.addAll((ArrayList<NoticeProductItem>)getIntent().getSerializableExtra("goodsList"));
	}

	@Override
	protected void initListeners() {
		((TextView)findViewById(R.id.title)).setText("货物或应税劳务、服务");
		((ImageView)findViewById(R.id.title_back)).setOnClickListener(new ProductListBackListener(this));
		countText = (TextView) this.findViewById(R.id.expand_count);
		expandLayout = (LinearLayout) this.findViewById(R.id.expand);
		deleteBar = (LinearLayout) this.findViewById(R.id.deleteButtonBar);

		editButton = (Button) this.findViewById(R.id.edit);
		editButton.setOnClickListener(this);
		expandLayout.setOnClickListener(this);

		contentLayout = (LinearLayout) this.findViewById(R.id.expandLayout);

		countText.setText("(" + products.size() + ")");

		swipeListView = (SwipeMenuListView) this
				.findViewById(R.id.productListView);
		swipeListView.setOnItemClickListener(new ProductListItemClickListener(this));

		selectAllCheckBox = (CheckBox) this.findViewById(R.id.selectAll);

		addFooter();
		selectAllCheckBox.setOnCheckedChangeListener(new ProductListSelectAllListener(this));
		((Button) this.findViewById(R.id.deleteAll)).setOnClickListener(this);
		cancelButton = (Button) this.findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);

		// 初始化适配器并绑定到列表视图
		productAdapter = new ProductSelectAdapter(products,new ProductListSwipeCallback(this));
		// The adapter holds the same products list, so notifyDataSetChanged is enough after it
		// changes.
		swipeListView.setAdapter(productAdapter);

		// 侧滑删除、编辑按钮的处理

		// 设置左滑创建器
		ProductListSwipeMenuCreator menuCreator = new ProductListSwipeMenuCreator(this);
		swipeListView.setMenuCreator(menuCreator);

		// 为左滑菜单的按钮设置点击监听器
		swipeListView
				.setOnMenuItemClickListener(new ProductListSwipeItemClickListener(this));

		// 左滑打开，关闭等动作的监听
		swipeListView.setOnSwipeListener(new ProductListSwipeListener(this));
		
		addLayout.setOnClickListener(this);
		
		/**
		 * 判断ListView是否有数据，
		 * 若无数据，“编辑”按钮消失。
		 * 否则，显示“编辑”按钮。
		 */
		updateEditVisibility();
	}

	@Override
	protected void initState() {
	}

	@Override
	protected void initExtra() {

	}
	/**
	 * 处理startForResult操作返回的结果。
	 * 接收子Activity传来的数据，放置到商品数组中去。
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        //从NewProductActivity返回的结果
		if (resultCode == 2 && requestCode == 1) {
			// Reached only for request code 1 with result 2, which NewProductSaveListener sends;
			// any other pair, such as a cancelled add, is ignored.
			NoticeProductItem item = new NoticeProductItem(data
					.getStringExtra("et_name"), data
					.getStringExtra("et_count"), data
					.getStringExtra("et_price"), false);
			item.setModel(data.getStringExtra("et_model"));
			item.setUnit(data.getStringExtra("et_unit"));
			item.setTotalprice(data.getStringExtra("et_totalprice"));
			products.add(item);
			// 更新商品数
			countText.setText("(" + products.size() + ")");
			/**
			 * 判断ListView是否有数据，
			 * 若无数据，“编辑”按钮消失。
			 * 否则，显示“编辑”按钮。
			 */
			updateEditVisibility();
			// 刷新数据
			productAdapter.notifyDataSetChanged();
		}
		//从EditProductActivity返回的结果
		else if (resultCode == 3 && requestCode == 2) {
			// The row index comes back from EditProductSaveListener; the item is changed in place,
			// so the count stays the same.
			int editPosition = data.getIntExtra("editPosition", -1);
			NoticeProductItem item = products.get(editPosition);
			item.setAmount(data.getStringExtra("et_count"));
			item.setGoodsName(data.getStringExtra("et_name"));
			item.setPrice(data.getStringExtra("et_price"));
			item.setModel(data.getStringExtra("et_model"));
			item.setUnit(data.getStringExtra("et_unit"));
			item.setTotalprice(data.getStringExtra("et_totalprice"));
			// 更新商品数
			countText.setText("(" + products.size() + ")");
			/**
			 * 判断ListView是否有数据，
			 * 若无数据，“编辑”按钮消失。
			 * 否则，显示“编辑”按钮。
			 */
			updateEditVisibility();
			// 刷新数据
			productAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 输出参数。
	 * @see NewNoticeActivity
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The list is handed to a new NewNoticeActivity with "from" set to 3, and this screen
		// finishes.
		Intent intent = new Intent(this, NewNoticeActivity.class);
		intent.putExtra("goodsList", products);
		intent.putExtra("from", 3);
		startActivity(intent);
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 增加商品
		case R.id.addLayout: {
			startActivityForResult(new Intent(this, NewProductActivity.class),
					1);
			break;
		}
		// 监听展开按钮点击事件
		case R.id.expand: {
			// 商品列表展开缩回动画
			ValueAnimator animator;
			// When expanded the area shrinks from slideDistance to 0, otherwise it grows back from
			// 0.
			if (expanded) {
				animator = ValueAnimator.ofInt(slideDistance, 0);
			} else {
				animator = ValueAnimator.ofInt(0, slideDistance);
			}
			// 自定义动画过程监听
			animator.addUpdateListener(new ProductListAnimatorUpdateListener(this));
			// 设置动画时间
			animator.setDuration(450L);
			// 给动画设置监听器...
			animator.addListener(new ProductListAnimatorListener(this));
			// 开始动画
			animator.start();
			break;
		}
		/**
		 * 编辑动作，消失“编辑”按钮，显示删除条按钮取消按钮
		 */
		case R.id.edit: {
			editButton.setVisibility(View.GONE);
			deleteBar.setVisibility(View.VISIBLE);
			productAdapter.setEditMode(true);
			productAdapter.setCheckable(false);
			swipeListView.setShow(true);
			productAdapter.notifyDataSetChanged();
			// Adding and collapsing are blocked in edit mode so the list does not change under a
			// selection.
			addLayout.setClickable(false);
			expandLayout.setClickable(false);
			break;
		}
		/**
		 * 取消动作，消失删除条按钮取消按钮,显示“编辑”按钮
		 */
		case R.id.cancel: {
			editButton.setVisibility(View.VISIBLE);
			productAdapter.setEditMode(false);
			deleteBar.setVisibility(View.GONE);
			productAdapter.setCheckable(true);
			addLayout.setClickable(true);
			// Every flag is cleared so no selection carries into the next edit session.
			for (int i = 0; i < products.size(); i++) {
				NoticeProductItem p = products.get(i);
				p.setFlag(false);
			}
			expandLayout.setClickable(true);
			swipeListView.setShow(false);
			/**
			 * 判断ListView是否有数据，
			 * 若无数据，“编辑”按钮消失。
			 * 否则，显示“编辑”按钮。
			 */
			updateEditVisibility();
			productAdapter.notifyDataSetChanged();
			// Select-all is unchecked last, after the flags are already cleared.
			selectAllCheckBox.setChecked(false);
			break;
		}
		/**
		 * 删除选中的商品，弹出确认对话框
		 */
		case R.id.deleteAll: {
			 // A fresh list each time, so items picked in an earlier attempt are not carried over.
			 selectedProducts = new ArrayList<NoticeProductItem>();
			for (int i = 0; i < products.size(); i++) {
				if (products.get(i).getFlag()) {
					selectedProducts.add(products.get(i));
				}
			}
			// With nothing flagged no dialog appears; the cancel button's null listener just
			// closes the dialog.
			if (selectedProducts.size() > 0) {
				new AlertDialog.Builder(this)
						.setMessage("确认将该商品删除？")
						.setPositiveButton("确定",
								new ProductListDeleteAllListener(this)).setNegativeButton("取消", null).create()
						.show();
			}
			break;
		}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is handled here like onBackPressed and reported as consumed; other keys get
		// the default handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent(this, NewNoticeActivity.class);
			intent.putExtra("goodsList", products);
			intent.putExtra("from", 3);
			startActivity(intent);
			finish();
		}
		else{
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.setContentView(R.layout.activity_product_list);
		super.onCreate(savedInstanceState);
		// 获取当前设备的屏高
		screenHeight = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay().getHeight();

		// Registered after super.onCreate, since it reads contentLayout, which initListeners
		// binds; screenHeight above is the default display's height in pixels.
		addLayoutListener();
	}

}
