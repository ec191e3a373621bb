/*
 * Edits one existing product line. The product and its list position arrive as the "neededit" and
 * "neededitposition" intent extras. The hooks depend on running in order: initView reads the
 * extras, initListeners finds the views and prefills them from the product, and initState attaches
 * the save listener to the button found in initListeners. The save listener and the watchers live
 * in this package and read the package-visible fields.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavan.mutation.android.business.entity.NoticeProductItem;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.BaseActivity;
import com.meltavan.mutation.android.client.util.UiUtils;

public class EditProductActivity extends BaseActivity implements View.OnClickListener {
    EditText goodsNameEdit;
    EditText amountEdit;
    EditText priceEdit;
    EditText modelEdit;
    EditText unitEdit;
    EditText totalPriceEdit;
    private TextView titleView;
    private LinearLayout touchLayout;
    private Button saveButton;
    private NoticeProductItem product;
    /**
     * The position of the product in the caller's list. It is -1 when the extra is missing.
     */
    int editPosition;

    private void initSaveButton() {
        saveButton.setOnClickListener(new EditProductSaveListener(this));
    }

    @Override
    protected void initListeners() {
        goodsNameEdit = (EditText) this.findViewById(R.id.newnotice_goodsname_edit);
        amountEdit = (EditText) this.findViewById(R.id.newnotice_amount_edit);
        priceEdit = (EditText) this.findViewById(R.id.newnotice_price_edit);
        touchLayout = (LinearLayout) this.findViewById(R.id.editgoods_touchlayout);
        touchLayout.setOnClickListener(this);
        // The watchers are attached before the fields are prefilled, so each setText below already
        // triggers them.
        amountEdit.addTextChangedListener(new EditProductCountWatcher(this));
        priceEdit.addTextChangedListener(new EditProductUnitPriceWatcher(this));
        modelEdit = (EditText) this.findViewById(R.id.newnotice_model_edit);
        unitEdit = (EditText) this.findViewById(R.id.newnotice_unit_edit);
        totalPriceEdit = (EditText) this.findViewById(R.id.newnotice_totalprice_edit);
        totalPriceEdit.addTextChangedListener(new EditProductTotalPriceWatcher(this));

        // product is read in initView. If this hook ran first, product would be null and this line
        // would fail.
        goodsNameEdit.setText(product.getGoodsName());
        amountEdit.setText(product.getAmount());
        priceEdit.setText(product.getPrice());
        modelEdit.setText(product.getModel());
        unitEdit.setText(product.getUnit());
        totalPriceEdit.setText(product.getTotalprice());

        // saveButton is assigned here but used by initState, so initState must come after this
        // hook.
        saveButton = (Button) this.findViewById(R.id.newnotice_save);
        saveButton.setText("保存");

        titleView = (TextView) this.findViewById(R.id.top_text); // 标题
        titleView.setText(R.string.top_menu_edit_goods);
        ImageView backButton = (ImageView) this.findViewById(R.id.top_left_img); // 返回
        backButton.setOnClickListener(new EditProductBackListener(this));
    }

    @Override
    protected void initState() {
        initSaveButton();
    }

    @Override
    protected void initView() {
        Intent intent = this.getIntent();
        product = (NoticeProductItem) intent.getSerializableExtra("neededit");

        // The default of -1 marks a missing position.
        editPosition = intent.getIntExtra("neededitposition", -1);
    }

    @Override
    protected void initExtra() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.editgoods_touchlayout:
                // Tapping the background layout dismisses the keyboard. All other view ids are
                // ignored.
                UiUtils.hideKeyboard(this.currentActivity, view);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The layout is set before super.onCreate, so its views exist for any findViewById done
        // while the base class creates the activity.
        this.setContentView(R.layout.activity_new_goods);
        super.onCreate(bundle);
    }

}
