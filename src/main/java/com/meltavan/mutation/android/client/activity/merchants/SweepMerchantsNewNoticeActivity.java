/*
 * Collects buyer, seller, amount, notes and selected goods into a notice form, builds an XML
 * document from them and posts it to the notice submit URL. onCreate binds the views first.
 * setupViews then prefills the seller name and tax from the stored user info, and loadBuyerInfo
 * fills the buyer fields from the "QrCodeGenerated" preferences and may query the server with a
 * "receiveCode". Later intents replace the buyer fields ("from" 1) or the goods list ("from" 3).
 * Both requests share onResponse, which branches on request code 0 for submission and 2 for the
 * query. A successful submission saves the buyer and closes the screen.
 */
package com.meltavan.mutation.android.client.activity.merchants;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.db.AccountStore;
import com.meltavan.mutation.android.client.model.CompanyInfo;
import com.meltavan.mutation.android.client.model.GoodsItem;
import com.meltavan.mutation.android.client.model.UserInfo;
import com.meltavan.mutation.android.client.util.DialogUtils;
import com.meltavan.mutation.android.client.util.ErrorHandler;
import com.meltavan.mutation.android.client.util.NetworkUtils;
import com.meltavan.mutation.android.client.util.StringUtil;
import com.meltavan.mutation.android.client.util.TaxCodeUtils;
import com.meltavan.mutation.android.client.util.http.HttpCallback;
import com.meltavan.mutation.android.client.util.http.HttpRequest;
import com.meltavan.mutation.android.client.util.http.RequestManager;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SweepMerchantsNewNoticeActivity extends BaseActivity implements OnClickListener, OnLayoutChangeListener,
        HttpCallback<String> {
    private ImageView keyboardIcon;
    RelativeLayout rootLayout;
    private LinearLayout contentLayout;
    private TextView countText;
    private EditText bankEdit, addressEdit, taxEdit, nameEdit, notesEdit;
    EditText amountEdit;
    private RadioGroup typeGroup;
    /**
     * Goods chosen on the product list screen. In this class the list is only replaced in
     * onNewIntent and written out as item elements by makesure.
     */
    ArrayList<GoodsItem> selectedProducts = new ArrayList<GoodsItem>();
    private ProgressDialog progressDialog;
    String noticeXml;
    private String sellerName;
    private String sellerTax;
    private String bankAccount;
    private String buyerAddress;
    private String saleAmount;
    private String notes;
    private EditText buyerNameEdit = null;
    private EditText buyerTaxEdit = null;
    private String buyerName = "";
    private String buyerTax = "";
    /**
     * Package-visible and never assigned in this class. makesure refuses to submit while it is
     * still the empty string.
     */
    String noticeType = "";
    private int screenHeight;
    private int keyboardThreshold;
    float density;
    private SharedPreferences preferences;
    /**
     * Set from "receiveCode" before queryBuyerInfo runs, then sent as "queryid".
     */
    private String queryId;

    final void sendNotice(String xmldata) {
        // Request code 0 routes the response to the submission branch of onResponse. The body holds
        // the token and the XML in "content".
        final Request request = new HttpRequest(AppConfig.getNoticeSubmitUrl(), RequestMethod.POST);
        request.add(this.createNoticeParams(xmldata));
        // The request carries startTime as its cancel sign, and the dialog's cancel listener is
        // given this activity.
        startTime = System.currentTimeMillis();
        request.setCancelSign(startTime);
        RequestManager.getInstance().send(activityContext, 0, request, this, null, true);
        // The dialog is shown after the request is queued. onResponse and onError dismiss it.
        if (progressDialog != null) {
            progressDialog.show();
            progressDialog.setOnCancelListener(new ProgressCancelListener(this));
        }
    }

    private Map<String, String> createNoticeParams(String xmldata) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AppConfig.getToken());
        params.put("content", xmldata);
        return params;
    }

    @SuppressWarnings("deprecation")
    private void loadBuyerInfo() {
        Bundle extra = getIntent().getExtras();
        // Assigned before the extras check, so preferences is set on every onCreate. saveBuyerInfo
        // relies on this even when the intent had no extras.
        preferences = this.getSharedPreferences("QrCodeGenerated", Context.MODE_PRIVATE);
        if (extra != null) {

            // A missing key yields "", which skips the server query below.
            String receiveCode = extra.getString("receiveCode", "");
            CompanyInfo info = new CompanyInfo();
            info.setName(preferences.getString("buyerName", ""));
            info.setTaxpayerId(preferences.getString("buyerTax", ""));
            info.setAddressPhone(preferences.getString("addressPhone", ""));
            info.setBankAccount(preferences.getString("bankAccount", ""));

            keyboardIcon.setVisibility(View.GONE);
            // The query runs only with a network and a non-empty code. Its reply fills the name
            // and tax boxes that makesure reads as the seller's, while the buyer boxes below come
            // from the last saved buyer.
            if (NetworkUtils.isNetworkAvailable(this.activityContext)) {
                if (!receiveCode.isEmpty()) {
                    queryId = receiveCode;
                    this.queryBuyerInfo();
                }
            } else {
                this.showToast("请检查网络");
            }

            if (info != null) {
                buyerNameEdit.setText(info.getName());
                buyerTaxEdit.setText(TaxCodeUtils.normalize(info.getTaxpayerId()));
                // A stored value that is the text "null" is shown as empty; missing keys already
                // default to "".
                bankEdit.setText(info.getBankAccount().equals("null") ? "" : info.getBankAccount());
                addressEdit.setText(info.getAddressPhone().equals("null") ? "" : info.getAddressPhone());
            }

        }

    }

    private void setupViews() {

        contentLayout.setOnClickListener(this);
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        density = getResources().getDisplayMetrics().density;
        // A third of the screen height in pixels. On a 1920-pixel screen it is 640, so
        // onLayoutChange acts only on bottom changes larger than 640.
        keyboardThreshold = screenHeight / 3;
        progressDialog = DialogUtils.createProgressDialog(activityContext, getString(R.string.tint_loading));
        keyboardIcon.setVisibility(View.GONE);
        keyboardIcon.setOnClickListener(this);
        UserInfo info = AccountStore.getUserInfo(this.activityContext);
        // Without stored user info the seller name and tax stay empty, and makesure will reject
        // the form.
        if (info != null) {
            String name = info.getCompany();
            nameEdit.setText(name == null ? "" : name);
            String tax = info.getTaxCode();
            taxEdit.setText(tax == null ? "" : tax);
        }

        amountEdit.addTextChangedListener(new AmountTextWatcher(this));
        rootLayout.addOnLayoutChangeListener(this);
        // The listener is registered before the default button is checked. RadioGroup.check
        // notifies it when the selection changes, so that first check already reaches it.
        typeGroup.setOnCheckedChangeListener(new NoticeTypeChangeListener(this));
        typeGroup.check(R.id.rb_return);
        this.initTitleBar(R.string.generatenotice_title);
        LinearLayout addProductLayout = (LinearLayout) findViewById(R.id.addproduct_layout);
        addProductLayout.setOnClickListener(new GoodsListClickListener(this));
        findViewById(R.id.logo).setVisibility(View.GONE);
        // Runs last because it uses the keyboard icon and the edit boxes bound and set up above.
        loadBuyerInfo();
    }


    private void bindViews() {
        countText = (TextView) findViewById(R.id.selectedproductcount);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        keyboardIcon = (ImageView) findViewById(R.id.iv_keyboard);
        buyerNameEdit = ((EditText) findViewById(R.id.et_buyerName));
        buyerTaxEdit = ((EditText) findViewById(R.id.et_buyerTax));
        bankEdit = ((EditText) findViewById(R.id.et_bank));
        addressEdit = ((EditText) findViewById(R.id.et_address));
        taxEdit = ((EditText) findViewById(R.id.et_tax));
        nameEdit = ((EditText) findViewById(R.id.et_name));
        amountEdit = ((EditText) findViewById(R.id.et_amount));
        notesEdit = ((EditText) findViewById(R.id.et_notes));
        rootLayout = (RelativeLayout) findViewById(R.id.ll_root);
        typeGroup = (RadioGroup) findViewById(R.id.rg_type);
    }

    /**
     * Request code 2 routes the reply to the query branch of onResponse.
     */
    final void queryBuyerInfo() {
        // Reads queryId, so loadBuyerInfo must have set it. No progress dialog is shown for this
        // request, though onResponse still dismisses the dialog.
        Request request = new HttpRequest(AppConfig.getQueryInfoUrl(), RequestMethod.POST);
        request.add(this.createQueryParams());
        RequestManager.getInstance().send(this.activityContext, 2, request, this, null, true);
    }

    private Map<String, String> createQueryParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", AppConfig.getToken());
        params.put("queryid", queryId);
        return params;
    }

    /**
     * The keys match those read in loadBuyerInfo, so the next form opens with this buyer.
     * commit writes synchronously.
     */
    private void saveBuyerInfo() {
        // Called only from a successful submission reply, so it stores the trimmed, normalized
        // buyer values that makesure read for that notice.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("buyerName", buyerName);
        editor.putString("buyerTax", buyerTax);
        editor.putString("bankAccount", bankAccount);
        editor.putString("addressPhone", buyerAddress);
        editor.commit();
    }

    @Override
    public void onResponse(final int requestCode, final Response<String> response) {
        // Dismissed first for every reply, whichever request it answers.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        try {
            // A body that is not JSON, or that lacks "rtCode" (or "rtMsg" on failure), raises
            // JSONException. The exception is only printed, so the user sees no message.
            JSONObject object = new JSONObject(response.get());
            Log.i("tag", object.toString());
            // rtCode is compared as a string. "0" is success, "23" starts a re-login that is given
            // this activity and the request code, and any other code shows the server's rtMsg.
            if (object != null && object.getString("rtCode") != null && object.getString("rtCode").equals("0")) {
                switch (requestCode) {
                    case 0:
                        this.saveBuyerInfo();
                        Toast.makeText(this.activityContext, this.getString(R.string.submit_succes), Toast.LENGTH_SHORT)
                                .show();
                        // Both shared flags are set before finish, so they are already true when
                        // the previous screen resumes.
                        AppConfig.noticeSubmitted = true;
                        AppConfig.dataChanged = true;
                        this.finish();
                        break;
                    case 2:
                        // optJSONObject returns null when rtData is missing or not an object, and
                        // optString returns "" for a missing key, so a partial reply can blank a
                        // box.
                        JSONObject detail = object.optJSONObject("rtData");
                        if (detail != null) {
                            taxEdit.setText(detail.optString("taxpayerid"));
                            nameEdit.setText(detail.optString("name"));
                        } else {
                            showToast("获取信息失败");
                        }
                    default:
                        break;
                }
            } else if (object.getString("rtCode").equals("23")) {
                AppConfig.reLogin(activityContext, new ReLoginCallback(this, requestCode));
            } else {
                switch (requestCode) {
                    case 0:
                        // The toast shows the submit failure text with the server's rtMsg
                        // appended.
                        showToast(this.getString(R.string.submit_fail)+object.getString("rtMsg"));
                        break;
                    case 2:
                        showToast("获取信息失败:" + object.getString("rtMsg"));
                    default:
                        break;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(int requestCode, String url, Object tag, Exception e, int responseCode, long networkMillis) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Network failures go only to ErrorHandler. The form stays filled, so the user can submit
        // again.
        ErrorHandler.handle(this.activityContext, e);

    }

    public void makesure(View view) {
        switch (view.getId()) {
            case R.id.btn_makesure:

                // Checked before anything is read, so with no network none of the fields are
                // touched.
                if (!NetworkUtils.isNetworkAvailable(activityContext)) {
                    showToast(getString(R.string.net_error));
                    break;
                }
                sellerName = nameEdit.getText().toString().trim();
                // Tax codes are normalized after trimming, and the empty checks below test the
                // normalized values.
                sellerTax = TaxCodeUtils.normalize(taxEdit.getText().toString().trim());
                buyerName = buyerNameEdit.getText().toString().trim();
                buyerTax = TaxCodeUtils.normalize(buyerTaxEdit.getText().toString().trim());
                bankAccount = bankEdit.getText().toString().trim();
                buyerAddress = addressEdit.getText().toString().trim();
                saleAmount = amountEdit.getText().toString().trim();
                notes = notesEdit.getText().toString().trim();
                // Checks run in the order notice type, buyer name, buyer tax, seller tax, seller
                // name, and the first empty one shows its toast and stops. Bank, address, amount
                // and notes may be empty.
                if (noticeType.equals("")) {
                    showToast(getString(R.string.notice_select_notice_type));
                    break;
                } else if (buyerName.equals("")) {
                    showToast(getString(R.string.notice_buyer_name_empty));
                    break;
                } else if (buyerTax.equals("")) {
                    showToast(getString(R.string.notice_buyer_tax_empty));
                    break;
                } else if (sellerTax.equals("")) {
                    showToast(getString(R.string.prompt_tax_empty));
                    break;
                } else if (sellerName.equals("")) {
                    showToast(getString(R.string.notice_input_seller_name));
                    break;
                }
                StringBuilder xmlDataBuilder = new StringBuilder();
                // Every value passes through escapeXml. The account element is always empty, and
                // notes get a trailing space before escaping, so empty notes become "<notes>
                // </notes>".
                xmlDataBuilder.append("<notice>").append("<type>").append(StringUtil.escapeXml(noticeType)).append("</type>")
                        .append("<buyer>").append("<tax>").append(StringUtil.escapeXml(buyerTax)).append("</tax>").append("<name>")
                        .append(StringUtil.escapeXml(buyerName)).append("</name>").append("<bank>")
                        .append(StringUtil.escapeXml(bankAccount)).append("</bank>").append("<account>").append("</account>")
                        .append("<address>").append(StringUtil.escapeXml(buyerAddress)).append("</address>").append("</buyer>")
                        .append("<saler>").append("<tax>").append(StringUtil.escapeXml(sellerTax)).append("</tax>")
                        .append("<name>").append(StringUtil.escapeXml(sellerName)).append("</name>").append("</saler>")
                        .append("<saleamount>").append(StringUtil.escapeXml(saleAmount)).append("</saleamount>").append("<notes>")
                        .append(StringUtil.escapeXml(notes + " ")).append("</notes>");
                // Each selected product adds one item element with name, models, unit, count,
                // unitprice and price, so two products give two item elements before the closing
                // notice tag. Both branches close the document.
                if (selectedProducts.size() > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (int i = 0; i < selectedProducts.size(); i++) {
                        GoodsItem info = selectedProducts.get(i);
                        String totalPrice = info.getTotalPrice();
                        builder.append("<item>").append("<name>").append(StringUtil.escapeXml(info.getName())).append("</name>")
                                .append("<models>").append(StringUtil.escapeXml(info.getModel())).append("</models>").append("<unit>")
                                .append(StringUtil.escapeXml(info.getUnit())).append("</unit>").append("<count>")
                                .append(StringUtil.escapeXml(info.getCount())).append("</count>").append("<unitprice>")
                                .append(StringUtil.escapeXml(info.getPrice())).append("</unitprice>").append("<price>")
                                .append(StringUtil.escapeXml(totalPrice)).append("</price>").append("</item>");
                    }
                    xmlDataBuilder.append(builder).append("</notice>");
                } else {
                    xmlDataBuilder.append("</notice>");
                }
                // Stored in the package-visible noticeXml before it is sent.
                noticeXml = new String(xmlDataBuilder);
                this.sendNotice(noticeXml);
                break;
            default:
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // cancelToast hides any toast still showing as the form closes.
        super.onBackPressed();
        this.cancelToast();
        this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_keyboard:
                // The keyboard icon and a tap on the content area both hide the soft keyboard,
                // using the decor view's window token.
                InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                if (manager != null)
                    manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                break;
            case R.id.content_layout:
                Log.i("tag", "inner be clicked");
                InputMethodManager manager2 = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                if (manager2 != null)
                    manager2.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchants_generatenotice);
        bindViews();
        setupViews();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight,
                               int oldBottom) {
        Log.i("tag", "layoutchange" + oldBottom + " " + bottom + " " + oldTop + " " + top);
        // Only a change in the root's bottom larger than keyboardThreshold counts. With a
        // threshold of 640, bottom going from 1800 to 1000 (a change of 800) takes the first
        // branch. Zero values from a first layout are skipped, and the work is posted so it runs
        // after the current layout pass.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)) {
            Log.i("tag", "hide before");
            rootLayout.post(new HideKeyboardRunnable(this));
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold)) {
            Log.i("tag", "show before");
            rootLayout.post(new FocusRootRunnable(this));
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent.
        this.setIntent(intent);
        switch (intent.getIntExtra("from", -1)) {
            case 1:
                // "from" 1 sets both the fields saveBuyerInfo writes and the edit boxes, but
                // makesure reads the boxes again before sending.
                buyerName = intent.getStringExtra("buyerName");
                buyerTax = intent.getStringExtra("buyerTax");
                buyerAddress = intent.getStringExtra("buyerAddress");
                bankAccount = intent.getStringExtra("buyerBankinfo");
                buyerNameEdit.setText(buyerName);
                buyerTaxEdit.setText(TaxCodeUtils.normalize(buyerTax));
                addressEdit.setText(buyerAddress);
                bankEdit.setText(bankAccount);
                break;
            case 3:// 选择商品界面回填
                // "from" 3 comes from the product list's back handling and replaces the goods
                // rather than merging them. The count shows a placeholder when the list is empty.
                selectedProducts.clear();
                // If the extra is absent, addAll throws NullPointerException.
                selectedProducts.addAll((ArrayList<GoodsItem>) intent.getSerializableExtra("goodsList"));
                if (selectedProducts.size() == 0) {
                    countText.setText("无");
                } else {
                    countText.setText("" + selectedProducts.size());
                }
                break;

            default:
                break;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any pending toast is cancelled once the screen is no longer visible.
        this.cancelToast();
    }
}
