/*
 * Adds a new product line. Same layout as the edit screen, but no fields are prefilled and nothing
 * is read from the intent. initListeners finds the views and attaches the count, price and total
 * watchers and the back listener. initState then attaches the save listener to the button found
 * there, so the two hooks must run in that order. The watchers and listeners live in this package
 * and read the package-visible edit fields.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.BaseActivity;
import com.meltavan.mutation.android.client.util.UiUtils;

public class NewProductActivity extends BaseActivity implements View.OnClickListener {
    EditText goodsNameEdit;
    EditText amountEdit;
    EditText priceEdit;
    EditText modelEdit;
    EditText unitEdit;
    EditText totalPriceEdit;
    private TextView titleView;
    private LinearLayout touchLayout;
    private Button saveButton;

    /**
     * saveButton is assigned in initListeners. Calling this first would fail on a null button.
     */
    private void initSaveButton() {
        saveButton.setOnClickListener(new NewProductSaveListener(this));
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initListeners() {
        goodsNameEdit = (EditText) this.findViewById(R.id.newnotice_goodsname_edit);
        amountEdit = (EditText) this.findViewById(R.id.newnotice_amount_edit);
        priceEdit = (EditText) this.findViewById(R.id.newnotice_price_edit);
        touchLayout = (LinearLayout) this.findViewById(R.id.editgoods_touchlayout);
        touchLayout.setOnClickListener(this);
        // The count, price and total watchers share the package-visible edit fields to keep the
        // line's numbers in sync as each one is typed.
        amountEdit.addTextChangedListener(new CountTextWatcher(this));
        priceEdit.addTextChangedListener(new PriceTextWatcher(this));
        modelEdit = (EditText) this.findViewById(R.id.newnotice_model_edit);
        unitEdit = (EditText) this.findViewById(R.id.newnotice_unit_edit);
        saveButton = (Button) this.findViewById(R.id.newnotice_save);
        totalPriceEdit = (EditText) this.findViewById(R.id.newnotice_totalprice_edit);
        totalPriceEdit.addTextChangedListener(new TotalPriceTextWatcher(this));

        titleView = (TextView) this.findViewById(R.id.top_text); // 标题
        titleView.setText(R.string.top_menu_new_goods);
        ImageView backButton = (ImageView) this.findViewById(R.id.top_left_img); // 返回
        backButton.setOnClickListener(new NewProductBackListener(this));
    }

    @Override
    protected void initState() {
        initSaveButton();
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
        // This screen shares its layout with the product editor, so both read the same view ids.
        this.setContentView(R.layout.activity_new_goods);
        super.onCreate(bundle);
    }
}
