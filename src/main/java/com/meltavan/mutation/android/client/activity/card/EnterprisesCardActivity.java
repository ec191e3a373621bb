/*
 * Shows the enterprise record bound to the signed-in account in read-only fields and loads it from
 * the server by the stored tax code. onCreate sets every field to an empty string and then calls
 * loadEnterprise, which reads the local account record. If that record holds a tax code,
 * queryEnterprise posts it with request code 0 and shows the progress dialog. onResponse or
 * onError dismisses the dialog. On rtCode "0" the returned values are cleaned, the address-phone
 * text is split into digits and letters, the views are filled, and the name and tax code are saved
 * back to the local record.
 */
package com.meltavan.mutation.android.client.activity.card;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.util.DialogUtils;
import com.meltavan.mutation.android.client.util.ErrorHandler;
import com.meltavan.mutation.android.client.util.http.HttpCallback;
import com.meltavan.mutation.android.client.util.http.RequestManager;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.RequestMethod;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc: 绑定企业信息卡片页
 */
public class EnterprisesCardActivity extends BaseActivity implements HttpCallback<String> {


    /**
     * Created when the activity is constructed and given this activity; bindListeners attaches it
     * to actionText.
     */
    private View.OnClickListener editClickListener = new EditClickListener(this);
    TextView actionText;

    private EditText nameEdit;
    EditText phoneEdit;
    private EditText taxIdEdit;
    private EditText letterEdit;
    private EditText digitEdit;

    /**
     * Set to "" by initViews and replaced only by a successful enterprise response; fillViews
     * copies name, phone, taxId, letters and digits into the edit fields.
     */
    private String bankAccount;
    private String name;
    private String phone;
    private String taxId;
    private String address;
    private String letters;
    private String digits;

    /**
     * Rebuilt on every splitDigitsAndLetters call; onResponse reads both builders right after that
     * call.
     */
    private StringBuilder digitBuilder;            // 数字
    private StringBuilder letterBuilder;           // 字母

    private ProgressDialog progressDialog;
    /**
     * Loaded in loadEnterprise; after a successful response the same object gets the new tax code
     * and company name and is saved again.
     */
    private com.meltavan.mutation.android.client.model.UserInfo cardInfo;

    private String queryId;


    /**
     * Toggles focus, touch focus and long-press together, so a read-only field cannot be selected
     * or pasted into, and swaps the background between transparent and the edit_text_bg drawable.
     */
    private void setEditable(EditText editText, boolean editable) {

        editText.setFocusable(editable);
        editText.setFocusableInTouchMode(editable);
        editText.setLongClickable(editable);
        if (!editable) {
            editText.setBackgroundColor(Color.TRANSPARENT);
        } else {
            editText.setBackgroundResource(R.drawable.edit_text_bg);
        }
        // Puts the cursor after the last character, or at 0 for empty text, so editing resumes at
        // the end.
        editText.setSelection(editText.getText().length());
    }

    private void setAllEditable(boolean isEdit) {

        setEditable(phoneEdit, isEdit);
        setEditable(nameEdit, isEdit);
        setEditable(taxIdEdit, isEdit);
        setEditable(letterEdit, isEdit);
        setEditable(digitEdit, isEdit);
    }

    /**
     * queryId 查询企业信息的id
     */
    private Map<String, String> buildParams(String queryId) {
        // Uses the stored token and the given id; changeflag is always sent as "0".
        Map<String, String> info = new HashMap<String, String>();
        info.put("token", com.meltavan.mutation.android.client.AppConfig.getToken());
        info.put("queryid", queryId);
        info.put("changeflag", "0");
        return info;
    }

    private void queryEnterprise(String queryId) {
        Request stringHttpRequest
                = new com.meltavan.mutation.android.client.util.http.HttpRequest(com.meltavan.mutation.android.client.AppConfig.getEnterpriseQueryUrl(),
                RequestMethod.POST);
        // Tags the request with the send time in milliseconds, stored in the inherited startTime,
        // as its cancel sign.
        startTime = System.currentTimeMillis();
        stringHttpRequest.setCancelSign(startTime);
        stringHttpRequest.add(buildParams(queryId));
        // Request code 0 is the case onResponse handles for enterprise data; this activity
        // receives the callback.
        RequestManager.getInstance().send(this, 0, stringHttpRequest, this, null, true);
        // The dialog is shown only after the request is queued, and it gets a cancel listener
        // bound to this activity.
        if (progressDialog != null) {
            progressDialog.show();
            progressDialog.setOnCancelListener(new QueryCancelListener(this));
        }
    }

    /**
     * Splits by character class and keeps the order of each group, e.g. "Rd 12-34" gives digits
     * "1234" and letters "Rd -".
     */
    private void splitDigitsAndLetters(String source) {
        digitBuilder = new StringBuilder();
        letterBuilder = new StringBuilder();
        for (int i = 0; i < source.length(); i++) {
            // Only ASCII '0' to '9' count as digits; spaces, hyphens, full-width digits and any
            // other character go to letters.
            if (source.charAt(i) >= '0' && source.charAt(i) <= '9') {
                digitBuilder.append(source.charAt(i));
            } else {
                letterBuilder.append(source.charAt(i));
            }
        }

    }

    private void initViews() {
        // Created here so that queryEnterprise, called later from onCreate, has a dialog to show.
        progressDialog = DialogUtils.createProgressDialog(activityContext, "企业绑定中...");
        //返回
        RelativeLayout leftMenuLayout = (RelativeLayout) findViewById(R.id.left_menu_layout);
        leftMenuLayout.setOnClickListener(new BackClickListener(this));

        actionText = (TextView) findViewById(R.id.txt_actionbar_action);
        nameEdit = (EditText) findViewById(R.id.name_edit);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        taxIdEdit = (EditText) findViewById(R.id.taxId_edit);
        letterEdit = (EditText) findViewById(R.id.letter_edit);
        digitEdit = (EditText) findViewById(R.id.digit_edit);

        // Empty defaults mean fillViews shows blank fields when no response has arrived, as in
        // onError.
        bankAccount = "";
        name = "";
        phone = "";
        taxId = "";
        address = "";
        letters = "";
        digits = "";

        // Every field starts read-only.
        setAllEditable(false);
    }

    private void fillViews() {

        nameEdit.setText(name);
        phoneEdit.setText(phone);
        taxIdEdit.setText(taxId);
        letterEdit.setText(letters);
        digitEdit.setText(digits);
    }

    private void initTitle() {

        TextView titleText = (TextView) findViewById(R.id.textTopTitle);
        titleText.setText("企业信息");
        ImageView backBtn = (ImageView) findViewById(R.id.menu_button);
        backBtn.setOnClickListener(new TitleBackClickListener(this));
    }


    final void loadEnterprise() {
        cardInfo = com.meltavan.mutation.android.client.db.AccountStore.getUserInfo(activityContext);
        if (cardInfo != null) {
            // A missing tax code becomes "", which the check below treats as "do not query".
            queryId = cardInfo.getTaxCode() == null ? "" : cardInfo.getTaxCode();
            Log.i("tag", queryId);
            // A request is sent only when an account record with a tax code exists. Otherwise the
            // fields keep the empty values set in initViews.
            if (queryId != null && !queryId.equals("")) {
                queryEnterprise(queryId);
            }
        }

    }

    private void bindListeners() {

        // Needs actionText, which initViews has already looked up.
        actionText.setOnClickListener(editClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_enterprises);
        // Order matters. initViews finds the views and creates the progress dialog before
        // loadEnterprise may show it, and bindListeners needs actionText already found.
        initViews();
        initTitle();
        loadEnterprise();
        bindListeners();
    }

    @Override
    public void onResponse(int requestCode, Response<String> response) {

        // Dismissed first, whatever the outcome of parsing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        try {
            // A body that is not a JSON object, or one with no rtCode, throws JSONException; the
            // catch below only prints it, and the views and actionText stay as they were.
            JSONObject commonObj = new JSONObject(response.get());

            Log.i("tag", commonObj.toString());
            if (commonObj != null && commonObj.getString("rtCode") != null
                    && commonObj.getString("rtCode").equals("0")) {

                switch (requestCode) {
                    case 0: // 取得企业信息
                        // optJSONObject gives null when rtData is absent or not an object; then
                        // nothing is updated.
                        JSONObject rtData = commonObj.optJSONObject("rtData");
                        if (rtData != null) {
                            com.meltavan.mutation.android.client.model.CompanyInfo companyInfo = new com.meltavan.mutation.android.client.model.CompanyInfo();
                            companyInfo.setName(rtData.optString("name"));
                            companyInfo.setId(rtData.optInt("id"));
                            companyInfo.setAddress(rtData.optString("address"));
                            companyInfo.setPhone(rtData.optString("phone"));
                            companyInfo.setTaxpayerId(rtData.optString("taxpayerid"));
                            companyInfo.setAddressPhone(rtData.optString("addressphone"));  // 地址电话
                            companyInfo.setBankAccount(rtData.optString("bankaccount")); // 开户行账号
                            companyInfo.setEnterpriseCode(rtData.optString("enterprisecode"));  // 企业编码


                            // A JSON null read through optString can arrive as the text "null", so
                            // that exact text is turned into "" before it is shown or saved.
                            bankAccount = !"null".equals(companyInfo.getBankAccount()) ? companyInfo.getBankAccount() : "";
                            name = !"null".equals(companyInfo.getName()) ? companyInfo.getName() : "";
                            phone = !"null".equals(companyInfo.getPhone()) ? companyInfo.getPhone() : "";
                            taxId = !"null".equals(companyInfo.getTaxpayerId()) ? companyInfo.getTaxpayerId() : "";
                            address = !"null".equals(companyInfo.getAddress()) ? companyInfo.getAddress() : "";
                            // The address-phone text is not shown whole; e.g. "Rd 12-34" fills
                            // letterEdit with "Rd -" and digitEdit with "1234".
                            splitDigitsAndLetters(!"null".equals(companyInfo.getAddressPhone()) ? companyInfo.getAddressPhone() : "");
                            letters = letterBuilder.toString();
                            digits = digitBuilder.toString();

                            fillViews();
                            // The local record takes the server's taxpayer id as its tax code and
                            // the enterprise name as its company, so later loads query with the
                            // returned id.
                            cardInfo.setTaxCode(taxId);
                            cardInfo.setCompany(name);
                            com.meltavan.mutation.android.client.db.AccountStore.saveUserInfo(activityContext, cardInfo);
                            actionText.setText("编辑");
                        }
                        break;
                    default:
                        break;
                }

            } else if (commonObj.getString("rtCode").equals("23")) { // 判断session的有效性
                // rtCode "23" is sent to AppConfig.reLogin with a callback that carries this
                // request code; the views are not refilled on this path.
                com.meltavan.mutation.android.client.AppConfig.reLogin(activityContext, new EnterpriseReLoginCallback(this, requestCode));
            } else {
                switch (requestCode) {
                    case 0:
                        // Any other rtCode refills the views with the current fields and resets
                        // the action text, as onError does.
                        showToast("获取企业信息失败，请稍后重试");
                        fillViews();
                        actionText.setText("编辑");
                        break;
                    default:
                        break;
                }
            }

        } catch (JSONException e) { // JSON解析异常
            e.printStackTrace();
        }
    }

    @Override
    public void onError(int requestCode, String url, Object tag, Exception e, int responseCode, long networkMillis) {

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Refills the views from the current fields, which stay empty unless an earlier response
        // set them.
        fillViews();
        actionText.setText("编辑");
        ErrorHandler.handle(activityContext, e);
    }
}
