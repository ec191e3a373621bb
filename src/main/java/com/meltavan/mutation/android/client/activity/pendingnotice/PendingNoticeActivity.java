/*
 * Edits a pending notice's buyer and seller details, builds an XML notice from them and posts it,
 * and can fill the buyer fields from an enterprise lookup. initViews fills the form from the
 * "pendingnotice" extra and the stored account, then wires the listeners. makesure checks the
 * fields, builds the XML and hands it to postNotice. The enterprise id comes from a scanner result
 * or a typed code, is kept in queryId and is sent by requestNoticeInfo. onNewIntent merges buyer,
 * bank and goods data that other screens send back.
 */
package com.meltavan.mutation.android.client.activity.pendingnotice;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.dialog.BarCodeDialog;
import com.meltavan.mutation.android.client.dialog.DialogCallback;
import com.meltavan.mutation.android.client.model.CompanyInfo;
import com.meltavan.mutation.android.client.model.GoodsItem;
import com.meltavan.mutation.android.client.model.PendingNotice;
import com.meltavan.mutation.android.client.model.UserInfo;
import com.meltavan.mutation.android.client.db.AccountStore;
import com.meltavan.mutation.android.client.util.DialogUtils;
import com.meltavan.mutation.android.client.util.ErrorHandler;
import com.meltavan.mutation.android.client.util.NetworkUtils;
import com.meltavan.mutation.android.client.util.StringUtil;
import com.meltavan.mutation.android.client.util.TaxCodeUtils;
import com.meltavan.mutation.android.client.util.http.HttpCallback;
import com.meltavan.mutation.android.client.util.http.HttpRequest;
import com.meltavan.mutation.android.client.util.http.RequestManager;
import com.zbar.lib.CaptureActivity;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for editing a pending notice and sending it as XML. Request code 0 is the notice post and
 * code 1 is the enterprise query by scanned or typed id; onResponse branches on these codes.
 */
public class PendingNoticeActivity extends BaseActivity implements OnClickListener, OnLayoutChangeListener, DialogCallback, HttpCallback<String> {

    RelativeLayout				rootLayout;
    /**
     * Both are set once in initViews, and onLayoutChange compares each shift of the root view's
     * bottom edge against the threshold.
     */
    private int					screenHeight;
    private int					keyboardThreshold;

    /**
     * Read from the launching intent in initViews; its epId goes into every notice post.
     */
    private PendingNotice		pendingNotice;
    private ImageView			moreButton;
    /**
     * Used to turn the popup's dp width and offset into pixels.
     */
    float						density;
    private ProgressDialog		progressDialog;

    private EditText			buyerNameEdit	= null;
    private EditText			buyerTaxEdit	= null;
    private EditText			buyerAddressEdit;
    private EditText			buyerBankEdit;
    private EditText			bankNameEdit;
    private EditText			salerNameEdit;
    private EditText			salerTaxEdit;
    EditText					saleAmountEdit;
    private EditText			notesEdit;

    /**
     * buyerName and buyerTax are overwritten by makesure at send time. onNewIntent case 1 sets the
     * four buyer values and case 2 sets bankName.
     */
    private String				buyerName				= "";
    private String				buyerTax				= "";
    private String				buyerAddress			= "";
    private String				buyerBank				= "";
    private String				bankName				= "";
    /**
     * Replaced in full by onNewIntent case 3, then turned into item elements by makesure, in list
     * order.
     */
    ArrayList<GoodsItem>		goodsList				= new ArrayList<GoodsItem>();
    private PopupWindow			popupMenu;
    private BarCodeDialog		barCodeDialog;
    private RadioGroup			typeGroup;
    /**
     * Starts empty, and makesure refuses to send while it is still empty.
     */
    String						invoiceType				= "";
    private TextView			goodsCountView;
    private LinearLayout		containerLayout;

    /**
     * Set from a scan result or an entered code, then read by buildQueryParams when
     * requestNoticeInfo sends the query.
     */
    protected String			queryId;
    /**
     * Holds the last XML that makesure built, the same text it passes to postNotice.
     */
    String						noticeXml;
    void postNotice(String xmlstring) {
        // Code 0 here marks the reply that onResponse treats as a finished send.
        HttpRequest postRequest = new HttpRequest(AppConfig.getSendNoticeUrl(), RequestMethod.POST);
        postRequest.add(buildNoticeParams(xmlstring));
        // The send time is kept in startTime and also set as the request's cancel sign.
        startTime = System.currentTimeMillis();
        postRequest.setCancelSign(startTime);
        RequestManager.getInstance().send(activityContext, 0, postRequest, this, null, true);

        // The dialog is shown after the request is queued, and it gets a new cancel listener on
        // each post. onResponse and onError both dismiss it.
        if (progressDialog != null) {
            progressDialog.show();
            progressDialog.setOnCancelListener(new CancelDialogListener(this));
        }
    }

    /**
     * The server receives the session token, the XML as content and the notice's epId, so
     * pendingNotice must already be set by initViews.
     */
    private Map<String, String> buildNoticeParams(String xml) {
        Map<String, String> data = new HashMap<String, String>();
        data.put("token", AppConfig.getToken());
        data.put("content", xml);
        data.put("epId", pendingNotice.getEpId());
        return data;
    }

    private void initViews() {
        Intent intent = getIntent();

        containerLayout = (LinearLayout) findViewById(R.id.activity_notice_edit_innerContainer);
        containerLayout.setOnClickListener(this); // need to set click event, of, else the hide keyboard function will not work
        Display display = getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        density = getResources().getDisplayMetrics().density;
        // A display 1920 pixels high gives a threshold of 640. Any shift of the bottom edge larger
        // than that is treated as the keyboard opening or closing.
        keyboardThreshold = screenHeight / 3;

        progressDialog = DialogUtils.createProgressDialog(activityContext, getString(R.string.dialog_upload_message));

        moreButton = (ImageView) findViewById(R.id.activity_notice_edit_more_button);
        moreButton.setVisibility(View.GONE);

        goodsCountView = (TextView) findViewById(R.id.activity_notice_edit_buyerGoodsList_count);
        buyerNameEdit = (EditText) findViewById(R.id.activity_notice_edit_buyer_name);
        buyerTaxEdit = (EditText) findViewById(R.id.activity_notice_edit_buyer_tax);
        buyerAddressEdit = (EditText) findViewById(R.id.activity_notice_edit_buyerAddress);
        buyerBankEdit = (EditText) findViewById(R.id.activity_notice_edit_buyerBank);
        // Both names refer to one EditText, so a bank name returned through onNewIntent case 2
        // replaces the buyer bank text.
        bankNameEdit = buyerBankEdit; // 银行选择返回的行名也填入开户行栏
        notesEdit = (EditText) findViewById(R.id.activity_notice_edit_notes);

        // Only the buyer name, tax, address, bank and notes are prefilled from the notice. The
        // seller fields come from the account below.
        if (intent != null) {
            pendingNotice = (PendingNotice) intent.getSerializableExtra("pendingnotice");
            buyerNameEdit.setText(StringUtil.toDisplayString(pendingNotice.getBuyerName()));
            buyerTaxEdit.setText(StringUtil.toDisplayString(pendingNotice.getBuyerTax()));
            buyerAddressEdit.setText(StringUtil.toDisplayString(pendingNotice.getBuyerAddress()));
            buyerBankEdit.setText(StringUtil.toDisplayString(pendingNotice.getBuyerBank()));
            notesEdit.setText(StringUtil.toDisplayString(pendingNotice.getNotes()));
        }

        salerTaxEdit = (EditText) findViewById(R.id.activity_notice_edit_saler_tax);
        salerNameEdit = (EditText) findViewById(R.id.activity_notice_edit_saler_name);
        // A null company or tax code shows as empty text. With no stored account, both seller
        // fields stay blank until the user types.
        UserInfo userInfo = AccountStore.getUserInfo(activityContext);
        if (userInfo != null) {
            salerNameEdit.setText(userInfo.getCompany() == null ? "" : userInfo.getCompany());
            salerTaxEdit.setText(userInfo.getTaxCode() == null ? "" : userInfo.getTaxCode());
        }

        saleAmountEdit = (EditText) findViewById(R.id.activity_notice_edit_saleAmount);
        saleAmountEdit.addTextChangedListener(new InputWatcher(this));

        rootLayout = (RelativeLayout) findViewById(R.id.activity_notice_edit_rootContainer);
        rootLayout.addOnLayoutChangeListener(this);

        typeGroup = (RadioGroup) findViewById(R.id.activity_notice_edit_typeGroup);
        // The listener is attached before check runs, and RadioGroup.check notifies it when the
        // selection changes, so the default invoice choice also reaches the listener.
        typeGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
        typeGroup.check(R.id.activity_notice_edit_type_invoice); // default as
                                                                 // invoice

        initTitleBar(R.string.activity_notice_edit_title);

        LinearLayout goodsContainer = (LinearLayout) findViewById(R.id.activity_notice_edit_buyerGoodsList);
        // Taps on the goods row go to a listener that holds this activity. The arrow beside the
        // supplier company is hidden.
        goodsContainer.setOnClickListener(new GoodsListClickListener(this));
        ImageView rightArrow = (ImageView) findViewById(R.id.activity_notice_edit_supplierCompany_arrow);
        rightArrow.setVisibility(View.GONE);
    }
    
    /**
     * request the enterprise info for the current query id from server
     */
    final void requestNoticeInfo() {
        // Code 1 makes onResponse fill the buyer fields from rtData.
        HttpRequest request = new HttpRequest(AppConfig.getQueryEnterpriseUrl(), RequestMethod.POST);
        request.add(buildQueryParams());
        // The reply comes back to onResponse under code 1. Unlike postNotice, no progress dialog
        // is shown for it.
        RequestManager.getInstance().send(activityContext, 1, request, this, null, true);
    }

    private Map<String, String> buildQueryParams() {
        Map<String, String> data = new HashMap<String, String>();
        data.put("token", AppConfig.getToken());
        data.put("queryid", queryId);
        return data;
    }

    /**
     * 显示输入条形码的对话框，并关闭弹出菜单
     */
    @SuppressWarnings("deprecation")
    private void showBarCodeDialog() {
        // A new dialog is built on each call under the tag "code". Any open popup menu is closed
        // once the dialog is shown.
        barCodeDialog = new BarCodeDialog();
        barCodeDialog.show(getFragmentManager(), "code");
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }

    private void openCaptureActivity() {
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
        Intent intent = new Intent(activityContext, CaptureActivity.class);
        // onActivityResult checks for request code 0 to pick up the scanned id.
        startActivityForResult(intent, 0);
    }

    @SuppressLint("InflateParams")
    private void showPopupMenu() {
        View view = LayoutInflater.from(activityContext).inflate(R.layout.view_barcode_popup_menu, null);
        RelativeLayout scanMenuItem = (RelativeLayout) view.findViewById(R.id.view_barcode_popup_scanItem);
        RelativeLayout inputMenuItem = (RelativeLayout) view.findViewById(R.id.view_barcode_popup_inputItem);
        scanMenuItem.setOnClickListener(this);
        inputMenuItem.setOnClickListener(this);
        // The popup is focusable and 150 dp wide in pixels, so at density 2.0 it is 300 pixels
        // wide.
        popupMenu = new PopupWindow(view, (int) (150 * density), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupMenu.setTouchable(true);
        // A PopupWindow needs a background drawable to close on an outside touch or the back key.
        // An empty BitmapDrawable supplies one without showing anything.
        popupMenu.setBackgroundDrawable(new BitmapDrawable(getResources()));
        // The popup drops below moreButton and moves left by 110 dp, which is 220 pixels at
        // density 2.0. Only its last 40 dp extend right of the button's left edge.
        popupMenu.showAsDropDown(moreButton, -(int) (110 * density), 0);
    }

    @Override
    public void onResponse(int requestCode, Response<String> response) {
        // The dialog is closed first, whatever the reply says. Only a code 0 post ever showed it.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        JSONObject result = null;
        try {
            // A body that is not a JSON object, or a reply without rtCode or rtMsg where they are
            // read, throws JSONException. That exception is only logged, so nothing else happens
            // on screen.
            result = new JSONObject(response.get());
            Log.i("tag", result.toString());
            if (result != null && result.getString("rtCode") != null && result.getString("rtCode").equals("0")) {
                switch (requestCode) {
                case 0:
                    Toast.makeText(activityContext, getString(R.string.activity_notice_edit_response_success), Toast.LENGTH_SHORT).show();
                    AppConfig.needRefreshNotice = true;
                    AppConfig.needRefreshManageInfo = true;
                    // The screen closes only after a successful post. A failed post keeps the form
                    // open so it can be sent again.
                    finish();
                    break;
                case 1:
                    JSONObject company = result.optJSONObject("rtData");
                    // A reply without an rtData object leaves the form unchanged.
                    if (company != null) {
                        CompanyInfo info = new CompanyInfo();
                        info.setName(company.optString("name"));
                        info.setId(company.optInt("id"));
                        info.setAddress(company.optString("address"));
                        info.setPhone(company.optString("phone"));
                        info.setTaxpayerId(company.optString("taxpayerid"));
                        info.setAddressPhone(company.optString("addressphone"));
                        info.setBankAccount(company.optString("bankaccount"));
                        info.setEnterpriseCode(company.optString("enterprisecode"));
                        // org.json's optString turns a JSON null into the text "null", so that
                        // text is blanked, and a missing key gives an empty string. The address
                        // field takes addressphone and the bank field takes bankaccount. The other
                        // parsed values stay only in the CompanyInfo.
                        buyerNameEdit.setText(!"null".equals(info.getName()) ? info.getName() : "");
                        buyerTaxEdit.setText(!"null".equals(info.getTaxpayerId()) ? info.getTaxpayerId() : "");
                        buyerBankEdit.setText(!"null".equals(info.getBankAccount()) ? info.getBankAccount() : "");
                        buyerAddressEdit.setText(!"null".equals(info.getAddressPhone()) ? info.getAddressPhone() : "");
                    }
                    break;
                default:
                    break;
                }
            } else {
                // Code 23 starts a fresh login and passes requestCode to the listener. Any other
                // code shows rtMsg in a toast that depends on which request failed.
                if (result.getString("rtCode").equals("23")) {
                    AppConfig.reLogin(activityContext, new PendingNoticeReLoginListener(this,requestCode));
                } else {
                    switch (requestCode) {
                    case 0:
                        showToast(getString(R.string.activity_notice_edit_response_failed) + result.getString("rtMsg"));
                        break;
                    case 1:
                        showToast("获取企业信息失败:" + result.getString("rtMsg") + "，请稍后重试");
                        break;
                    default:
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    
    
    

    @Override
    public void onError(int requestCode, String url, Object tag, Exception e, int responseCode, long networkMillis) {
        // A failed request also dismisses the dialog before ErrorHandler reports the exception.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ErrorHandler.handle(activityContext, e);
    }

    @Override
    public void onCodeEntered(String code) {
        // Without a network the code is dropped and queryId keeps its old value.
        if (NetworkUtils.isNetworkAvailable(activityContext)) {
            queryId = code;
            requestNoticeInfo();
        } else {
            showToast(getString(R.string.title_message_check_network));
        }
    }

    /**
     * Only the send button's id is handled, so any other view passed here does nothing.
     */
    public void makesure(View view) {
        String salerName = "";
        String salerTax = "";
        String buyerBank = "";
        String buyerAddress = "";
        String saleAmount = "";
        String notes = "";

        switch (view.getId()) {
        case R.id.activity_notice_edit_send:
            if (NetworkUtils.isNetworkAvailable(activityContext)) {
                // buyerName and buyerTax are stored in fields, and the other values in locals.
                // Both tax codes are trimmed and then normalized before the empty checks run.
                salerName = salerNameEdit.getText().toString().trim();
                salerTax = TaxCodeUtils.normalize(salerTaxEdit.getText().toString().trim());
                buyerBank = buyerBankEdit.getText().toString().trim();
                buyerAddress = buyerAddressEdit.getText().toString().trim();
                saleAmount = saleAmountEdit.getText().toString().trim();
                notes = notesEdit.getText().toString().trim();
                buyerName = buyerNameEdit.getText().toString().trim();
                buyerTax = TaxCodeUtils.normalize(buyerTaxEdit.getText().toString().trim());

                // The checks run in this order, and the first empty value shows its toast and
                // stops the send. For example, with a type, name and tax filled but no address,
                // only the address message appears. saleAmount and notes are never checked, so
                // either may be empty.
                if (invoiceType.equals("")) {
                    showToast(getString(R.string.activity_notice_message_notice_type));
                } else if (buyerName.equals("")) {
                    showToast(getString(R.string.activity_notice_message_buyer_info_company));
                } else if (buyerTax.equals("")) {
                    showToast(getString(R.string.activity_notice_message_buyer_info_tax));
                } else if ("".equals(buyerAddress)) {
                    showToast(getString(R.string.activity_notice_message_buyer_address));
                } else if ("".equals(buyerBank)) {
                    showToast(getString(R.string.activity_notice_message_buyer_bank));

                } else if (salerTax.equals("")) {
                    showToast(getString(R.string.activity_notice_message_saler_info_tax));
                } else if (salerName.equals("")) {
                    showToast(getString(R.string.activity_notice_message_saler_info_company));
                } else {
                    // Every value goes through escapeXml, and the element order is fixed: type,
                    // buyer, saler, saleamount, notes, then items. The buyer account element is
                    // always empty.
                    StringBuilder sb = new StringBuilder();
                    // A space is added to notes before escaping, so even an empty note passes one
                    // character to escapeXml.
                    sb.append("<notice>")
                            .append("<type>")
                            .append(StringUtil.escapeXml(invoiceType))
                            .append("</type>")
                            .append("<buyer>")
                            .append("<tax>")
                            .append(StringUtil.escapeXml(buyerTax))
                            .append("</tax>")
                            .append("<name>")
                            .append(StringUtil.escapeXml(buyerName))
                            .append("</name>")
                            .append("<bank>")
                            .append(StringUtil.escapeXml(buyerBank))
                            .append("</bank>")
                            .append("<account>")
                            .append("</account>")
                            .append("<address>")
                            .append(StringUtil.escapeXml(buyerAddress))
                            .append("</address>")
                            .append("</buyer>")
                            .append("<saler>")
                            .append("<tax>")
                            .append(StringUtil.escapeXml(salerTax))
                            .append("</tax>")
                            .append("<name>")
                            .append(StringUtil.escapeXml(salerName))
                            .append("</name>")
                            .append("</saler>")
                            .append("<saleamount>")
                            .append(StringUtil.escapeXml(saleAmount))
                            .append("</saleamount>")
                            .append("<notes>")
                            .append(StringUtil.escapeXml(notes + " "))
                            .append("</notes>");

                    // With no goods, the notice closes right after notes. Otherwise each entry
                    // becomes one item element, in list order, before the closing tag.
                    if (goodsList.size() > 0) {
                        StringBuilder gsb = new StringBuilder();
                        for (int i = 0; i < goodsList.size(); i++) {
                            GoodsItem item = goodsList.get(i);
                            // The price element carries the item's line total, next to the unit
                            // price.
                            String itemTotalPrice = item.getTotalPrice();
                            gsb.append("<item>")
                                    .append("<name>")
                                    .append(StringUtil.escapeXml(item.getName()))
                                    .append("</name>")
                                    .append("<models>")
                                    .append(StringUtil.escapeXml(item.getModel()))
                                    .append("</models>")
                                    .append("<unit>")
                                    .append(StringUtil.escapeXml(item.getUnit()))
                                    .append("</unit>")
                                    .append("<count>")
                                    .append(StringUtil.escapeXml(item.getCount()))
                                    .append("</count>")
                                    .append("<unitprice>")
                                    .append(StringUtil.escapeXml(item.getPrice()))
                                    .append("</unitprice>")
                                    .append("<price>")
                                    .append(StringUtil.escapeXml(itemTotalPrice))
                                    .append("</price>")
                                    .append("</item>");

                        }
                        sb.append(gsb)
                                .append("</notice>");
                    } else {
                        sb.append("</notice>");
                    }
                    // The XML is stored and posted only after every check has passed and the
                    // network was available.
                    noticeXml = new String(sb);
                    postNotice(noticeXml);
                }
            } else {
                showToast(getString(R.string.title_message_check_network));
            }

            break;

        default:
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 0 matches the request from openCaptureActivity, and the scanner returns the id in
        // the "result" extra.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                String id = extras.getString("result");
                if (NetworkUtils.isNetworkAvailable(activityContext)) {
                    // An empty id keeps the previous queryId, and the query is still sent with
                    // that value.
                    if (!id.isEmpty()) {
                        this.queryId = id;
                    }
                    requestNoticeInfo();
                } else {
                    showToast("请检查网络");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        // Any toast this screen left showing is cancelled as the screen closes.
        cancelToast();
        finish();
    }

    @Override
    public void onClick(View view) {
        InputMethodManager imm = null;
        switch (view.getId()) {

        // Tapping the blank container hides the keyboard. This is why the container gets this
        // listener in initViews.
        case R.id.activity_notice_edit_innerContainer:
            Log.i("tag", "inner be clicked");
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // The decor view's window token is used, so the keyboard hides whichever field
                // holds focus.
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
            }
            break;

        case R.id.activity_notice_edit_more_button:
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

            }
            // The keyboard is hidden first, and then the scan or input popup opens under
            // moreButton.
            showPopupMenu();
            break;
        case R.id.view_barcode_popup_scanItem:
            // Both popup items close the popup themselves. Scan starts CaptureActivity for a
            // result, and input shows the code dialog.
            openCaptureActivity();
            break;
        case R.id.view_barcode_popup_inputItem:
            showBarCodeDialog();
            break;
        default:
            break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pendingnotice_edit);
        // initViews needs the layout set first, because it looks up every view in it.
        initViews();
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Log.i("tag", "layoutchange" + oldBottom + " " + bottom + " " + oldTop + " " + top);
        // Zero bottoms are skipped because the first layout pass has no old size. When bottom
        // drops by more than the threshold, the hide task is posted; when it rises by more, the
        // focus task is posted. With a 640 threshold, a change from 1800 to 1000 posts the hide
        // task. Posting runs the task after the current layout pass.
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > keyboardThreshold) {
            Log.i("tag", "hide before");
            rootLayout.post(new KeyboardHideTask(this));
        } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > keyboardThreshold) {
            Log.i("tag", "show before");
            rootLayout.post(new FocusRootTask(this));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the launching one.
        setIntent(intent);
        // The int "from" extra says what came back. When the extra is absent the value is -1,
        // which falls to default and changes nothing.
        switch (intent.getIntExtra("from", -1)) {
        case 1:
            buyerName = intent.getStringExtra("buyerName");
            buyerTax = intent.getStringExtra("buyerTax");
            buyerAddress = intent.getStringExtra("buyerAddress");
            // The bank comes from the "buyerBankinfo" extra. Both the fields and the edits are
            // updated, and makesure later reads the edits.
            buyerBank = intent.getStringExtra("buyerBankinfo");
            buyerNameEdit.setText(buyerName);
            buyerTaxEdit.setText(buyerTax);
            buyerAddressEdit.setText(buyerAddress);
            buyerBankEdit.setText(buyerBank);
            break;
        case 2:
            bankName = intent.getStringExtra("bankName");
            // bankNameEdit is the buyer bank field, so this replaces whatever bank text was there.
            bankNameEdit.setText(bankName);
            break;
        case 3:
            // The list is cleared and refilled, so earlier goods are dropped. The count shows a
            // placeholder when the list is empty and the size otherwise; three items show "3".
            goodsList.clear();
            ArrayList<GoodsItem> intentList = (ArrayList<GoodsItem>) intent.getSerializableExtra("goodsList");
            goodsList.addAll(intentList);
            if (goodsList.size() == 0) {
                goodsCountView.setText("无");
            } else {
                goodsCountView.setText("" + goodsList.size());
            }
            break;
        default:
            break;
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Toasts are also cancelled whenever the screen stops, not only when back is pressed.
        cancelToast();
    }
}
