/*
 * Edits a list of goods items received in the "goodsList" extra. When the user leaves with back,
 * the whole list goes back to SweepMerchantsNewNoticeActivity with "from" set to 3. onCreate loads
 * the list, builds the views and an adapter over that same list, then registers a layout listener.
 * The footer adds items through NewProductActivity, and onActivityResult appends or updates items
 * and refreshes the count and adapter. The edit and cancel buttons toggle an edit mode in which
 * items can be selected and deleted after confirmation, while the header animates between
 * collapsed and expanded. Listener classes in the same package receive this activity and use its
 * package-visible fields.
 */
package com.meltavan.mutation.android.client.activity.merchants;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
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
 * 商品列表
 */
public class MerchantsProductListActivity extends BaseActivity implements OnClickListener {

    /**
     * The adapter wraps this same list, so a change to it shows only after notifyDataSetChanged.
     */
    ArrayList<GoodsItem> products;
    GoodsAdapter adapter;
    LinearLayout rootLayout;
    TextView countText;
    CheckBox selectAllCheckBox;
    /**
     * This is the far end of the header animation. This class never assigns it, so unless it is
     * set from outside it stays 0 and the animation runs from 0 to 0.
     */
    int expandHeight;
    int selectedPosition = -1;
    /**
     * Starts true, so the first header tap animates from expandHeight down to 0. Nothing in this
     * class flips it.
     */
    boolean expanded = true;
    private LinearLayout footerLayout, headerLayout, editBar;
    private SwipeMenuListView productListView;
    private Button editButton, cancelButton;
    /**
     * Rebuilt on each delete click from the items marked selected at that moment. The confirm
     * dialog's listener is given this activity.
     */
    ArrayList<GoodsItem> selectedProducts;

    /**
     * applyDimension scales by display density and the int cast truncates. At density 1.5, 10 dp
     * gives 15 px and 3 dp gives 4.5, which becomes 4.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    // 供同包的监听类换算 dp
    static int toPixels(MerchantsProductListActivity activity, int dp) {
        return activity.dpToPx(dp);
    }

    private void addLayoutListener() {

        ViewTreeObserver vto = rootLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new LayoutListener(this));
    }

    /**
     * The inflated view's clickable part has id footer, so tapping it reaches the footer case of
     * onClick. footerLayout is assigned only here, so initViews calls this before it uses
     * footerLayout.
     */
    private void addFooter() {
        View footerView = View.inflate(getApplicationContext(), R.layout.footer_productlist, null);
        footerLayout = (LinearLayout) footerView.findViewById(R.id.footer);
        footerLayout.setOnClickListener(this);
        productListView.addFooterView(footerView);
    }


    /**
     * Hides the edit button on an empty list so edit mode cannot be entered with nothing to
     * select. Run it after any change to the list's size.
     */
    final void updateEmptyState() {
        if (products.size() == 0) {
            editButton.setVisibility(View.GONE);
        } else {
            editButton.setVisibility(View.VISIBLE);
        }
    }

    private void loadProducts() {
        // A fresh list is filled from the extra. addAll throws NullPointerException if the intent
        // has no "goodsList", so every caller must send one.
        products = new ArrayList<GoodsItem>();
        products.addAll((ArrayList<GoodsItem>) getIntent().getSerializableExtra("goodsList"));
    }

    private void initViews() {
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText(getString(R.string.productlist_title));
        ImageView backButton = (ImageView) findViewById(R.id.backbutton);
        backButton.setOnClickListener(new BackClickListener(this));
        countText = (TextView) findViewById(R.id.procuct_count_text);
        headerLayout = (LinearLayout) findViewById(R.id.header);
        editBar = (LinearLayout) findViewById(R.id.edit_bar);
        editButton = (Button) findViewById(R.id.edit_button);
        editButton.setOnClickListener(this);
        headerLayout.setOnClickListener(this);
        rootLayout = (LinearLayout) findViewById(R.id.root);
        // Shows the size in brackets, for example "(3)" for three items. onActivityResult rewrites
        // it in the same format.
        countText.setText("(" + products.size() + ")");
        productListView = (SwipeMenuListView) findViewById(R.id.product_list);
        productListView.setOnItemClickListener(new ItemClickListener(this));
        selectAllCheckBox = (CheckBox) findViewById(R.id.select_all_check);
        addFooter();
        selectAllCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
        Button deleteButton = (Button) findViewById(R.id.delete_button);
        deleteButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(this);

        // The adapter gets products itself, so later additions, edits and removals reach it
        // without setting a new adapter.
        adapter = new GoodsAdapter(products, new ItemDeleteListener(this));
        productListView.setAdapter(adapter);
        // 创建菜单项

        MenuCreator creator = new MenuCreator(this);

        // 设置创建者
        productListView.setMenuCreator(creator);
        productListView.setOnMenuItemClickListener(new MenuItemClickListener(this));
        productListView.setOnSwipeListener(new SwipeListener(this));
        footerLayout.setOnClickListener(this);
        this.updateEmptyState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with result 2 returns from NewProductActivity, started by the footer, and
        // appends a new item built from the returned fields. Request 2 with result 3 overwrites,
        // in place, the item at "editPosition".
        if (resultCode == 2 && requestCode == 1) {
            GoodsItem info = new GoodsItem(data.getStringExtra("et_name"), data.getStringExtra("et_count"),
                    data.getStringExtra("et_price"), false);
            info.setModel(data.getStringExtra("et_model"));
            info.setUnit(data.getStringExtra("et_unit"));
            info.setTotalPrice(data.getStringExtra("et_totalprice"));
            products.add(info);
            countText.setText("(" + products.size() + ")");
            // Re-running this after the first item is added to an empty list brings the edit
            // button back.
            this.updateEmptyState();
            adapter.notifyDataSetChanged();
        } else if (resultCode == 3 && requestCode == 2) {
            GoodsItem item = products.get(data.getIntExtra("editPosition", -1));
            item.setCount(data.getStringExtra("et_count"));
            item.setName(data.getStringExtra("et_name"));
            item.setPrice(data.getStringExtra("et_price"));
            item.setModel(data.getStringExtra("et_model"));
            item.setUnit(data.getStringExtra("et_unit"));
            item.setTotalPrice(data.getStringExtra("et_totalprice"));
            countText.setText("(" + products.size() + ")");
            this.updateEmptyState();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, SweepMerchantsNewNoticeActivity.class);
        // The list travels back as a Serializable extra. "from" 3 is the case in which
        // SweepMerchantsNewNoticeActivity.onNewIntent replaces its selected goods with it.
        intent.putExtra("goodsList", products);

        intent.putExtra("from", 3);
        startActivity(intent);
        finish();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header: {
                ValueAnimator animator = null;
                // expanded picks the direction: expandHeight to 0 while expanded, 0 to
                // expandHeight otherwise.
                if (expanded) {
                    animator = ValueAnimator.ofInt(expandHeight, 0);
                } else {
                    animator = ValueAnimator.ofInt(0, expandHeight);
                }
                animator.addUpdateListener(new ExpandAnimationListener(this));
                animator.addListener(new AnimationEndListener(this));

                // Each header tap starts a fresh 450 ms animation, and both listeners receive this
                // activity.
                animator.setDuration(450l);
                animator.start();
                break;
            }
            case R.id.footer: {
                Intent intent = new Intent(this, NewProductActivity.class);
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.edit_button:
                // Entering edit mode turns off swipe menus and stops the footer and header from
                // taking clicks. No items can be added and the header cannot animate while the
                // user is selecting.
                editButton.setVisibility(View.GONE);
                editBar.setVisibility(View.VISIBLE);
                adapter.setEditMode(true);
                adapter.setSwipeEnabled(false);
                productListView.setShow(true);
                adapter.notifyDataSetChanged();
                footerLayout.setClickable(false);
                headerLayout.setClickable(false);
                break;
            case R.id.cancel_button:

                editButton.setVisibility(View.VISIBLE);
                adapter.setEditMode(false);
                editBar.setVisibility(View.GONE);
                adapter.setSwipeEnabled(true);
                footerLayout.setClickable(true);
                // Clears every item's selection, so re-entering edit mode starts with nothing
                // marked.
                for (int i = 0; i < products.size(); i++) {
                    products.get(i).setSelected(false);
                }

                headerLayout.setClickable(true);
                productListView.setShow(false);
                this.updateEmptyState();
                adapter.notifyDataSetChanged();
                selectAllCheckBox.setChecked(false);
                break;
            case R.id.delete_button:
                selectedProducts = new ArrayList<GoodsItem>();
                for (int i = 0; i < products.size(); i++) {
                    if (products.get(i).isSelected()) {
                        selectedProducts.add(products.get(i));
                    }
                }
                // With nothing selected the click does nothing. The dialog's cancel button has no
                // listener, so it only closes the dialog.
                if (selectedProducts.size() > 0) {
                    new AlertDialog.Builder(this).setMessage("确认将该商品删除？")
                            .setPositiveButton("确定", new DeleteConfirmListener(this)).setNegativeButton("取消", null)
                            .create().show();
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_productlist);
        // products must be loaded before initViews reads its size. initViews must run before
        // addLayoutListener uses rootLayout.
        loadProducts();
        initViews();
        addLayoutListener();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean flag = false;
        // The back key is consumed here: the list is sent back the same way as in onBackPressed
        // and true is returned. Every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, SweepMerchantsNewNoticeActivity.class);
            intent.putExtra("goodsList", products);

            intent.putExtra("from", 3);
            startActivity(intent);
            finish();

            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
