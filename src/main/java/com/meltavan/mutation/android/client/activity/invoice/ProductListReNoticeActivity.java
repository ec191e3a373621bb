/*
 * Lets the user review and edit the goods items passed in as "goodsList" before handing the list
 * back to ReNoticeActivity. Items are added or edited on NewProductActivity, which is started for
 * a result with request code 1 for a new item and 2 for an edit. onActivityResult then merges the
 * returned fields into goodsList. Swiping a row offers delete and edit, while the edit button
 * switches the adapter into a multi-select mode with a bottom bar for deleting checked items or
 * cancelling. Each change rewrites the count in the title and the edit button's visibility.
 * Leaving by the back key or the title's back image starts ReNoticeActivity with the current list
 * and "from" set to 3.
 */
package com.meltavan.mutation.android.client.activity.invoice;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.notice.NewProductActivity;
import com.meltavan.mutation.android.client.adapter.GoodsAdapter;
import com.meltavan.mutation.android.client.model.GoodsItem;
import com.meltavan.mutation.android.client.widght.swipemenulistview.SwipeEventListener;
import com.meltavan.mutation.android.client.widght.swipemenulistview.SwipeMenu;
import com.meltavan.mutation.android.client.widght.swipemenulistview.SwipeMenuCreator;
import com.meltavan.mutation.android.client.widght.swipemenulistview.SwipeMenuItem;
import com.meltavan.mutation.android.client.widght.swipemenulistview.SwipeMenuItemClickListener;
import com.meltavan.mutation.android.client.widght.swipemenulistview.SwipeMenuListView;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;

public class ProductListReNoticeActivity extends BaseActivity implements
		View.OnClickListener {
	private SwipeMenuListView listView;
	GoodsAdapter adapter;
	LinearLayout headerLayout;
	/**
	 * Owned by this activity and shared with GoodsAdapter, so changes made here show once
	 * notifyDataSetChanged is called.
	 */
	ArrayList<GoodsItem> goodsList;
	/**
	 * Rebuilt on each delete-selected tap and read by the confirm dialog, so it holds the items
	 * that were checked at the moment of that tap.
	 */
	ArrayList<GoodsItem> selectedGoods;
	int editPosition = -1;

	TextView countText;
	private LinearLayout editLayout;
	/**
	 * The header's height minus 55dp, in pixels, recomputed on each layout pass; the clear_layout
	 * animation runs between 0 and this value.
	 */
	int slideOffset;
	/**
	 * Chooses the direction of the header animation in onClick; it starts as true.
	 */
	boolean expanded = true;
	private LinearLayout addFooter;
	private LinearLayout bottomBar;
	private Button editButton;
	CheckBox selectAllBox;
	private Button cancelButton;

	/**
	 * applyDimension multiplies by the screen density and the cast drops any fraction, so 55dp at
	 * density 1.5 gives 82.5, which becomes 82 pixels.
	 */
	private int dpToPx(int dp) {

		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

	/**
	 * The listener fires after each layout, so slideOffset stays 0 until the header has been
	 * measured, and it follows any later change in height.
	 */
	private void addLayoutListener() {
		headerLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {

					@Override
					public void onGlobalLayout() {
						slideOffset = headerLayout.getHeight() - dpToPx(55);

					}
				});
	}

	private void initFooter() {
		View footer = View.inflate(getApplicationContext(),
				R.layout.renotice_goods_footer, null);
		addFooter = (LinearLayout) footer.findViewById(R.id.add_layout);
		addFooter.setOnClickListener(this);
		// The footer sits after the last goods row, so its list position equals goodsList.size();
		// the item-click handler relies on this to skip it.
		listView.addFooterView(footer);
	}

	/**
	 * Hides the edit button when the list is empty, because there is then nothing to select or
	 * delete.
	 */
	final void updateEditButton() {
		if (goodsList.size() == 0) {
			editButton.setVisibility(View.GONE);
		} else {
			editButton.setVisibility(View.VISIBLE);
		}
	}

	@SuppressWarnings("unchecked")
	private void loadGoods() {
		goodsList = new ArrayList<GoodsItem>();
		// The items from the extra are copied into a new list, so removals here change this
		// activity's own list rather than the extra's.
		goodsList.addAll((ArrayList<GoodsItem>) getIntent()
				.getSerializableExtra("goodsList"));

	}

	private void initViews() {
		((TextView) findViewById(R.id.title_text)).setText(R.string.pdlist_1);
		((ImageView) findViewById(R.id.back_img))
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});

		countText = (TextView) findViewById(R.id.title_count);

		editLayout = (LinearLayout) findViewById(R.id.clear_layout);

		bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
		editButton = (Button) findViewById(R.id.delete_btn);
		editButton.setOnClickListener(this);
		editLayout.setOnClickListener(this);

		headerLayout = (LinearLayout) findViewById(R.id.header_layout);

		// Shows the count in brackets, for example "(4)" for four items; every later change
		// rewrites it the same way.
		countText.setText("(" + goodsList.size() + ")");
		listView = (SwipeMenuListView) findViewById(R.id.goods_listview);

		// point listener
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// With three goods, positions 0 to 2 open the editor, and position 3, the add
				// footer, is ignored here.
				if (position < goodsList.size()) {
					GoodsItem g = goodsList.get(position);
					Intent intent = new Intent();
					intent.putExtra("goodsName", g.getName());
					intent.putExtra("quantity", g.getCount());
					intent.putExtra("price", g.getPrice());
					intent.putExtra("mearsureName", g.getUnit());
					intent.putExtra("mearsureAbbreviation", "");
					intent.putExtra("selected", g.isSelected());
					intent.putExtra("specification", g.getModel());
					// editPosition goes to the editor and must come back in the result so that
					// onActivityResult can find which item to overwrite.
					intent.putExtra("editPosition", position);
					intent.putExtra("taxRate", g.getTaxRate());
					intent.setClass(activityContext, NewProductActivity.class);
					// Request code 2 marks an edit; onActivityResult acts on it only together with
					// result code 3.
					startActivityForResult(intent, 2);
				}
			}
		});

		selectAllBox = (CheckBox) findViewById(R.id.selected_all);
		initFooter();
		selectAllBox
				.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Checking or unchecking the box sets every item's selected flag to match,
						// overriding single selections.
						for (GoodsItem good : goodsList) {
							good.setSelected(isChecked);
						}
						adapter.notifyDataSetChanged();
					}
				});
		Button selectedDeleteBtn = (Button) findViewById(R.id.delete_selected);
		selectedDeleteBtn.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.cancel_bottom);
		cancelButton.setOnClickListener(this);
		// The delete callback refreshes the count and edit button from goodsList itself and does
		// not change the list.
		adapter = new GoodsAdapter(goodsList,

		new GoodsAdapter.OnItemDeleteListener() {

			@Override
			public void onDelete(int position) {
				countText.setText("(" + goodsList.size() + ")");
				updateEditButton();

			}
		});
		listView.setAdapter(adapter);

		// set creator
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void createMenu(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				openItem.setBackground(new ColorDrawable(Color
						.rgb(0xf5, 0x1b, 20)));
				openItem.setWidth(dpToPx(70));
				openItem.setTitle("删除");
				openItem.setTitleSize(18);
				openItem.setTitleColor(Color.WHITE);
				// Delete is added first, so it is menu index 0 and edit is index 1, matching the
				// switch in the menu click listener.
				menu.addMenuItem(openItem);

				SwipeMenuItem editItem = new SwipeMenuItem(
						getApplicationContext());
				editItem.setBackground(new ColorDrawable(Color.rgb(31, 0xf5,
						0xae)));
				editItem.setWidth(dpToPx(70));
				editItem.setTitle("修改");
				editItem.setTitleSize(18);
				editItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(editItem);
			}
		};
		// set creator
		listView.setMenuCreator(creator);
		// delete

		listView.setOnMenuItemClickListener(new SwipeMenuItemClickListener() {

			@Override
			public void onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				switch (index) {
				case 0:
					// The swipe position is the row's index in goodsList, so the item is removed
					// directly before the count, button and rows are refreshed.
					goodsList.remove(position);
					countText.setText("(" + goodsList.size() + ")");
					updateEditButton();
					adapter.notifyDataSetChanged();
					break;
				case 1:
					GoodsItem g = goodsList.get(position);
					Intent intent = new Intent();
					intent.putExtra("goodsName", g.getName());
					intent.putExtra("quantity", g.getCount());
					intent.putExtra("price", g.getPrice());
					intent.putExtra("mearsureName", g.getUnit());
					intent.putExtra("mearsureAbbreviation", "");
					intent.putExtra("selected", g.isSelected());
					intent.putExtra("specification", g.getModel());
					intent.putExtra("editPosition", position);
					intent.putExtra("taxRate", g.getTaxRate());
					intent.setClass(activityContext, NewProductActivity.class);
					startActivityForResult(intent, 2);
					break;
				}
			}
		});

		// listener
		listView.setOnSwipeListener(new SwipeEventListener() {

			@Override
			public void onSwipeStart(int position) {
				// swipe start
			}

			@Override
			public void onSwipeEnd(int position) {
				// swipe end
			}
		});

		addFooter.setOnClickListener(this);

		updateEditButton();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1 with result code 2 means a new item: it is built from the returned
		// fields, starts unselected and is appended to the end.
		if (resultCode == 2 && requestCode == 1) {
			GoodsItem g = new GoodsItem(data.getStringExtra("et_name"),
					data.getStringExtra("et_count"),
					data.getStringExtra("et_price"), false);
			g.setModel(data.getStringExtra("et_model"));
			g.setUnit(data.getStringExtra("et_unit"));
			g.setTotalPrice(data.getStringExtra("et_totalprice"));
			goodsList.add(g);
			countText.setText("(" + goodsList.size() + ")");
			updateEditButton();
			adapter.notifyDataSetChanged();
		} else if (resultCode == 3 && requestCode == 2) {
			GoodsItem g = goodsList.get(data.getIntExtra("editPosition", -1));
			g.setCount(data.getStringExtra("et_count"));
			g.setName(data.getStringExtra("et_name"));
			g.setPrice(data.getStringExtra("et_price"));
			g.setModel(data.getStringExtra("et_model"));
			g.setUnit(data.getStringExtra("et_unit"));
			g.setTotalPrice(data.getStringExtra("et_totalprice"));
			countText.setText("(" + goodsList.size() + ")");
			updateEditButton();
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The current list travels onward as an extra with "from" set to 3, the same extras
		// onKeyDown sends.
		Intent intent = new Intent(ProductListReNoticeActivity.this,
				ReNoticeActivity.class);

		intent.putExtra("goodsList", goodsList);
		intent.putExtra("from", 3);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_list_renotice);

		loadGoods();
		initViews();
		addLayoutListener();
	}

	@Override
	public void onClick(View v) {
		int i;
		ValueAnimator animator;
		Intent intent;
		switch (v.getId()) {
		case R.id.add_layout:
			intent = new Intent(this, NewProductActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.clear_layout:
			// slide the header between its collapsed and expanded height
			if (expanded) {
				// When expanded is true the value runs from slideOffset down to 0, otherwise from
				// 0 up to slideOffset, over 450 ms. Each value goes to HeaderSlideUpdateListener
				// and the end of the run to HeaderSlideEndListener.
				animator = ValueAnimator.ofInt(slideOffset, 0);
			} else {
				animator = ValueAnimator.ofInt(0, slideOffset);
			}
			animator.addUpdateListener(new HeaderSlideUpdateListener(this));
			animator.setDuration(450L);
			animator.addListener(new HeaderSlideEndListener(this));
			animator.start();
			break;
		case R.id.delete_btn:
			// Entering multi-select: the bottom bar replaces the edit button, swipe menus are
			// turned off, and the add footer and header toggle stop taking clicks until cancel.
			editButton.setVisibility(View.GONE);
			bottomBar.setVisibility(View.VISIBLE);
			adapter.setEditMode(true);
			adapter.setSwipeEnabled(false);
			listView.setShow(true);
			adapter.notifyDataSetChanged();
			addFooter.setClickable(false);
			editLayout.setClickable(false);
			break;
		case R.id.delete_selected:
			selectedGoods = new ArrayList<GoodsItem>();
			for (int n = 0; n < goodsList.size(); n++) {
				if (goodsList.get(n).isSelected()) {
					selectedGoods.add(goodsList.get(n));
				}
			}
			// With nothing checked the tap does nothing; otherwise a confirm dialog removes the
			// checked items only when its positive button is pressed.
			if (selectedGoods.size() > 0) {
				new AlertDialog.Builder(this)
						.setMessage("确认将该商品删除？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {

										// Walks selectedGoods from last to first and removes each
										// item from goodsList by object, not by index.
										for (int n = selectedGoods.size(); n > 0; n--) {
											goodsList.remove(selectedGoods
													.get(n - 1));

										}
										countText.setText("("
												+ goodsList.size() + ")");
										updateEditButton();
										adapter.notifyDataSetChanged();
									}
								}).setNegativeButton("取消", null).create().show();

			}
			break;
		// Undoes delete_btn by restoring clicks and swipes and clearing every selection;
		// updateEditButton then hides the edit button again if the list became empty.
		case R.id.cancel_bottom:
			editButton.setVisibility(View.VISIBLE);
			adapter.setEditMode(false);
			bottomBar.setVisibility(View.GONE);
			adapter.setSwipeEnabled(true);
			addFooter.setClickable(true);
			for (i = 0; i < goodsList.size(); i++) {
				goodsList.get(i).setSelected(false);
			}
			editLayout.setClickable(true);
			listView.setShow(false);
			updateEditButton();
			adapter.notifyDataSetChanged();
			// If the box was checked, unchecking it fires its listener, which clears all
			// selections again and refreshes the adapter.
			selectAllBox.setChecked(false);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// The back key is consumed here, since flag stays true, and does the same hand-back as
		// onBackPressed; other keys get the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(ProductListReNoticeActivity.this,
					ReNoticeActivity.class);

			intent.putExtra("goodsList", goodsList);
			intent.putExtra("from", 3);
			startActivity(intent);
			finish();
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}
}
