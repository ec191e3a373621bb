/*
 * Collects the fields of a new notice, checks them and uploads them as one XML string. initForm
 * finds the views, fills in the seller from the latest notice or, failing that, from the user's
 * related enterprise, and registers helper listeners that live in this package. Other screens hand
 * back results through onNewIntent, tagged by a "from" extra, to fill in the buyer, the bank name
 * or the product list. makesure checks the network and the required fields, stops at the first
 * failure with a toast, then builds the XML and gives it to UploadNoticeTask.
 */
package com.meltavan.mutation.android.client.activity.notice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavan.mutation.android.business.entity.Notice;
import com.meltavan.mutation.android.business.entity.NoticeProductItem;
import com.meltavan.mutation.android.business.entity.RelationUserEnterprise;
import com.meltavan.mutation.android.business.service.ApiClient2;
import com.meltavan.mutation.android.business.service.NoticeService;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.BaseActivity;
import com.meltavan.mutation.android.client.util.NetworkUtils;
import com.meltavan.mutation.android.client.task.UploadNoticeTask;

import java.util.ArrayList;
import java.util.List;

public class NewNoticeActivity extends BaseActivity implements View.OnClickListener, View.OnLayoutChangeListener {
    private TextView titleView;
    private TextView itemCountView;
    private RadioGroup typeGroup;

    /**
     * Product lines shown as a count and written as item elements. onNewIntent replaces the whole
     * list when a goods list comes back.
     */
    ArrayList<NoticeProductItem> productItems = new ArrayList();
    private EditText sellerNameEdit;
    private EditText sellerTaxEdit;
    private EditText buyerNameEdit = null;
    private EditText buyerTaxEdit = null;
    private EditText bankNameEdit;
    private EditText bankInfoEdit;
    private EditText buyerAddressEdit;
    EditText saleAmountEdit;
    private EditText notesEdit;
    private Button submitButton;
    private LinearLayout formLayout;
    private LinearLayout outerLayout;
    RelativeLayout contentLayout;
    /**
     * These hold the last values taken from the edits or from a returned intent. makesure reads
     * the edits again and does not use these copies, except buyerName and buyerTax, which it
     * overwrites.
     */
    private String buyerName = "";
    private String buyerTax = "";
    private String buyerAddress = "";
    private String buyerBankInfo = "";
    private String bankName = "";
    /**
     * An empty string means no type is chosen, which blocks submission. The type listener sets it,
     * and initForm checks the blue type, so it is normally filled before the first submit.
     */
    String noticeType = "";
    private NoticeService noticeManager = NoticeService.getInstance();
    private ApiClient2 enterpriseManager = ApiClient2.getInstance();
    private int screenHeight;
    /**
     * The minimum height change, in pixels, that counts as the keyboard appearing or disappearing.
     * It is set to a third of the screen height.
     */
    private int keyboardThreshold;
    float density;

    private void initForm() {
        // Both services are initialized before any of the lookups below use them.
        noticeManager.ensureInitialized();
        enterpriseManager.init();

        formLayout = (LinearLayout) findViewById(R.id.newnotice_main_layout);
        outerLayout = (LinearLayout) findViewById(R.id.notice_outer_layout);
        formLayout.addOnLayoutChangeListener(this);
        outerLayout.setOnClickListener(this);
        // Example: a display 1920 pixels high gives a keyboard threshold of 640.
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        density = this.getResources().getDisplayMetrics().density;

        this.keyboardThreshold = this.screenHeight / 3;
        titleView = (TextView) this.findViewById(R.id.top_text); // 标题
        itemCountView = (TextView) this.findViewById(R.id.item_count_text); // 商品数目
        buyerNameEdit = (EditText) this.findViewById(R.id.newnotice_buyer_nameedit); // 购买方名称
        buyerTaxEdit = (EditText) this.findViewById(R.id.newnotice_buyer_taxcodeedit); // 购买方税号
        bankInfoEdit = (EditText) this.findViewById(R.id.newnotice_buyer_bankaccountedit); // 开户行及帐号
        bankNameEdit = bankInfoEdit; // 银行选择返回的行名也填入开户行栏
        buyerAddressEdit = (EditText) this.findViewById(R.id.newnotice_buyer_addressedit); // 购买方地址
        sellerTaxEdit = (EditText) this.findViewById(R.id.newnotice_seller_taxcodeedit); // 销售方税号
        sellerNameEdit = (EditText) this.findViewById(R.id.newnotice_seller_nameedit);
        saleAmountEdit = (EditText) this.findViewById(R.id.newnotice_saleamount_editt); // 金额
        // The amount watcher lives in this package and reads the package-visible saleAmountEdit.
        saleAmountEdit.addTextChangedListener(new NewNoticeTextWatcher(this));

        notesEdit = (EditText) this.findViewById(R.id.newnotice_notes_edit); // 订单备注
        submitButton = (Button) this.findViewById(R.id.newnotice_submit);
        contentLayout = (RelativeLayout) this.findViewById(R.id.newnotice_layout);

        // Only the most recent notice is requested. Its seller values win over the enterprise
        // relation.
        List<Notice> notices = noticeManager.findNotices(noticeManager.getUserId(), 1); //默认上次开票历史、销售方纳税人识别号
        // With no earlier notice, the seller comes from the user's enterprise relation. If that is
        // also missing, both seller fields stay empty.
        if(notices == null || notices.size() <= 0) {
            RelationUserEnterprise relation = enterpriseManager.getRelationEnterprise(enterpriseManager.getUserId());
            if(relation != null) {
                sellerTaxEdit.setText(relation.getTaxcode());
                sellerNameEdit.setText(relation.getEnterprisename());
            }
        } else {
            sellerTaxEdit.setText(notices.get(0).getSellertaxcode());
            sellerNameEdit.setText(notices.get(0).getSellername());
        }

        typeGroup = (RadioGroup) this.findViewById(R.id.notice_type_group);
        typeGroup.setOnCheckedChangeListener(new NewNoticeTypeChangeListener(this));
        // Checking a button programmatically fires the listener registered just above, so
        // noticeType gets a value during setup.
        typeGroup.check(R.id.blue_type);

        titleView.setText(this.getResources().getText(R.string.top_menu_newnotice).toString());
        ImageView backButton = (ImageView) this.findViewById(R.id.top_left_img); // 返回
        backButton.setOnClickListener(new NewNoticeBackListener(this));
        
        TextView historyTextView = (TextView) this.findViewById(R.id.newnotice_history_text); // 历史记录
        historyTextView.setOnClickListener(new NewNoticeHistoryClickListener(this));

        LinearLayout productLayout = (LinearLayout) this.findViewById(R.id.newnotice_product_layout);
        productLayout.setOnClickListener(new NewNoticeProductClickListener(this));
        ImageView searchImage = (ImageView) this.findViewById(R.id.newnotice_buyer_btn);
        searchImage.setOnClickListener(new NewNoticeSelectBuyerClickListener(this));

    }

    // Escapes a value for use as XML element text; null is written as "null"
    private static String escapeXml(String value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    @Override
    protected void initView() {
        initForm();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initState() {

    }

    @Override
    protected void initExtra() {

    }

    /**
     * Handles only the submit button id. Checks run in a fixed order: network, type, buyer name,
     * buyer tax, seller tax, seller name, amount, then amount size. The first failure shows its
     * toast and returns without uploading.
     */
    public void makesure(View view) {
        switch(view.getId()) {
            case R.id.newnotice_submit:
                if(NetworkUtils.isNetworkAvailable(this.currentActivity)) {
                    String sellerName = this.sellerNameEdit.getText().toString().trim();
                    String sellerTax = this.sellerTaxEdit.getText().toString().trim();
                    String bankInfo = this.bankInfoEdit.getText().toString().trim();
                    String address = this.buyerAddressEdit.getText().toString().trim();
                    String saleAmount = this.saleAmountEdit.getText().toString().trim();
                    String notes = this.notesEdit.getText().toString().trim();
                    // The buyer fields are stored on the activity, while the seller and other
                    // values stay local to this call.
                    this.buyerName = this.buyerNameEdit.getText().toString().trim();
                    this.buyerTax = this.buyerTaxEdit.getText().toString().trim();
                    if(this.noticeType.equals("")) {
                        this.showToast(this.getString(R.string.newnotice_notype));
                        return;
                    }

                    if(this.buyerName.equals("")) {
                        this.showToast(this.getString(R.string.newnotice_nobuyername));
                        return;
                    }

                    if(this.buyerTax.equals("")) {
                        this.showToast(this.getString(R.string.newnotice_nobuyertax));
                        return;
                    }

                    if(sellerTax.equals("")) {
                        this.showToast(this.getString(R.string.newnotice_nosellertax));
                        return;
                    }

                    if(sellerName.equals("")) {
                        this.showToast(this.getString(R.string.newnotice_nosellername));
                        return;
                    }

                    if(saleAmount.equals("")) {
                        this.showToast(this.getString(R.string.newnotice_noamount));
                        return;
                    }

                    // at most 8 digits before the decimal point
                    if((!saleAmount.contains(".") || saleAmount.indexOf(".") <= 8) && (saleAmount.contains(".") || saleAmount.length() <= 8)) {
                        // The amount check passes only if the text has at most 8 characters before
                        // its first dot, or at most 8 characters in total when there is no dot.
                        // "12345678.5" passes, and "123456789" is rejected. Type, buyer, seller,
                        // amount and notes are written in that fixed element order, and the
                        // account element is always empty.
                        StringBuilder xml = (new StringBuilder()).append("<notice><type>").append(this.noticeType).append("</type><buyer><tax>").append(escapeXml(this.buyerTax)).append("</tax><name>").append(escapeXml(this.buyerName)).append("</name><bank>").append(escapeXml(bankInfo)).append("</bank><account>").append("</account><address>").append(escapeXml(address)).append("</address></buyer><saler><tax>").append(escapeXml(sellerTax)).append("</tax><name>").append(escapeXml(sellerName)).append("</name></saler><saleamount>").append(escapeXml(saleAmount)).append("</saleamount><notes>");
                        // A space is added to the notes, so the notes element is never empty even
                        // when the notes field is.
                        StringBuilder notesBuilder = new StringBuilder(String.valueOf(notes));
                        String notesText = notesBuilder.append(" ").toString();
                        xml.append(escapeXml(notesText)).append("</notes>");
                        String noticeXml;
                        // Each product adds one item element after the notes. With no products,
                        // the notice element closes right after notes.
                        if(this.productItems.size() > 0) {
                            StringBuilder items = new StringBuilder();
                            //读取产品数据
                            for(int index = 0; index < this.productItems.size(); ++index) {
                                NoticeProductItem item = this.productItems.get(index);
                                String price = item.getTotalprice();
                                items.append("<item><name>").append(escapeXml(item.getGoodsName())).append("</name>").append("<models>").append(escapeXml(item.getModel())).append("</models>").append("<unit>").append(escapeXml(item.getUnit())).append("</unit>").append("<count>").append(escapeXml(item.getAmount())).append("</count>").append("<unitprice>").append(escapeXml(item.getPrice())).append("</unitprice>").append("<price>").append(escapeXml(price)).append("</price>").append("</item>");
                            }

                            // xml.append(items) changes xml in place, and the result is then
                            // copied into a new builder with the closing tag.
                            noticeXml = (new StringBuilder()).append(xml.append(items)).append("</notice>").toString();
                        } else {
                            noticeXml = (new StringBuilder()).append(xml.append("</notice>")).toString();
                        }
                        (new UploadNoticeTask(this, new NewNoticeSubmitCallback(this))).execute(new String[]{noticeXml});
                        return;
                    } else {
                        this.showToast(this.getString(R.string.newnotice_amountbeyond));
                        return;
                    }
                } else {
                    // Without a network connection, none of the field checks run.
                    this.showToast(this.getString(R.string.goods_add_neterror));
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Any toast still showing is cancelled as the screen closes. onStop does the same.
        cancelToast();
        this.finish();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.notice_outer_layout:
                Log.i("tag", "inner be clicked");
                // Tapping the outer layout hides the keyboard.
                InputMethodManager inputManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
                // getSystemService may return null. In that case tapping the outer layout does
                // nothing.
                if(inputManager != null) {
                    inputManager.hideSoftInputFromWindow(this.getWindow().getDecorView().getWindowToken(), 0);
                }
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The title feature must be requested before setContentView, and the layout must be set
        // before super.onCreate so the views exist for the base class's setup.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.activity_new_notice);
        super.onCreate(bundle);
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // a large change in height means the soft keyboard was shown or hidden
        if(oldBottom != 0 && bottom != 0 && oldBottom - bottom > this.keyboardThreshold) {
            // The collapse and expand runnables are posted to contentLayout, so they run after the
            // current layout pass. A zero bottom on either side is ignored, which skips the first
            // layout. Example with a 640 threshold: a bottom going from 1800 to 1000 posts
            // collapse, and from 1000 to 1800 posts expand.
            this.contentLayout.post(new NewNoticeCollapseRunnable(this));
        } else if(oldBottom != 0 && bottom != 0 && bottom - oldBottom > this.keyboardThreshold) {
            this.contentLayout.post(new NewNoticeExpandRunnable(this));
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent.
        this.setIntent(intent);
        switch(intent.getIntExtra("from", -1)) {
            case 1:
                // from 1 is a buyer chosen on another screen. All four buyer values are copied
                // into their fields, and a missing extra comes back as null.
                this.buyerName = intent.getStringExtra("buyerName");
                this.buyerTax = intent.getStringExtra("buyerTax");
                this.buyerAddress = intent.getStringExtra("buyerAddress");
                this.buyerBankInfo = intent.getStringExtra("buyerBankinfo");
                this.buyerNameEdit.setText(this.buyerName);
                this.buyerTaxEdit.setText(this.buyerTax);
                this.buyerAddressEdit.setText(this.buyerAddress);
                this.bankInfoEdit.setText(this.buyerBankInfo);
                break;
            case 2:
                // from 2 returns a bank name. Because bankNameEdit is the same view as
                // bankInfoEdit, the bank name replaces whatever bank info was typed.
                this.bankName = intent.getStringExtra("bankName");
                this.bankNameEdit.setText(this.bankName);
                break;
            case 3:
                // from 3 returns the full goods list, which replaces the current items rather than
                // adding to them.
                this.productItems.clear();
                this.productItems.addAll((ArrayList)intent.getSerializableExtra("goodsList"));
                // The count text shows "无" for an empty list and the number of items otherwise.
                if(this.productItems.size() == 0) {
                    this.itemCountView.setText("无");
                } else {
                    itemCountView.setText("" + productItems.size());
                }
            default:
                break;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        cancelToast();
    }

}
