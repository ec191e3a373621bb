/*
 * Shows and edits the company, tax code, address-phone and bank-account details held in the local
 * account record, and posts edits to the server. onCreate looks up the views, sets the title and
 * action listener, and then loadData copies the stored record into the fields and views. loadData
 * also opens an info dialog when a buyer tax code was saved in the "QrCodeGenerated" preferences
 * and AppConfig.needsCompleteInfo accepts the record. When the activity is started with
 * from="SuggestCompleteEnterpriseActivity", it opens in edit mode. submitInfo posts the current
 * edit texts with request code 1; on rtCode "0" those same texts are saved locally and the fields
 * are locked again.
 */
package com.meltavan.mutation.android.client.activity.card;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.model.UserInfo;
import com.meltavan.mutation.android.client.dialog.UserInfoCardDialog;
import com.meltavan.mutation.android.client.util.DialogUtils;
import com.meltavan.mutation.android.client.util.ErrorHandler;
import com.meltavan.mutation.android.client.util.StringUtil;
import com.meltavan.mutation.android.client.util.TaxCodeUtils;
import com.meltavan.mutation.android.client.util.http.HttpCallback;
import com.meltavan.mutation.android.client.util.http.RequestManager;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.RequestMethod;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoCardActivity extends BaseActivity implements HttpCallback<String> {
    /**
     * Opened in loadData; only "buyerTax" is read from it.
     */
    SharedPreferences preferences;


    EditText companyEdit;
    EditText taxCodeEdit;
    EditText addressPhoneEdit;
    EditText bankAccountEdit;

    /**
     * Copied from the local record in loadData, with "" for a missing value; the submit path does
     * not change them.
     */
    private String company;
    private String taxCode;
    private String addressPhone;
    private String bankAccount;
    /**
     * Null when no local record exists; a successful submit then creates and saves a new one.
     */
    private UserInfo enterpriseInfo;

    private View.OnClickListener editClickListener = new ActionClickListener(this);
    TextView actionText;

    private ProgressDialog progressDialog;

    /**
     * Toggles focus, touch focus and long-press together and swaps the background between
     * transparent and edit_text_bg; the cursor then moves to the end of the text.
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
        editText.setSelection(editText.getText().length());
    }

    /**
     * Called with false from initViews and after a successful submit, and with true when opened
     * from the suggestion screen.
     */
    final void setAllEditable(boolean isEdit) {
        setEditable(companyEdit, isEdit);
        setEditable(taxCodeEdit, isEdit);
        setEditable(addressPhoneEdit, isEdit);
        setEditable(bankAccountEdit, isEdit);
    }

    private void initViews() {
        progressDialog = DialogUtils.createProgressDialog(activityContext, "保存信息中...");
        //返回
        RelativeLayout leftMenuLayout = (RelativeLayout) findViewById(R.id.left_menu_layout);
        leftMenuLayout.setOnClickListener(new LayoutBackClickListener(this));

        actionText = (TextView) findViewById(R.id.txt_actionbar_action);
        // Reuses the enterprise layout ids: company uses name_edit, tax code uses phone_edit,
        // address-phone uses taxId_edit and bank account uses digit_edit.
        companyEdit = (EditText) findViewById(R.id.name_edit);
        taxCodeEdit = (EditText) findViewById(R.id.phone_edit);
        addressPhoneEdit = (EditText) findViewById(R.id.taxId_edit);
        bankAccountEdit = (EditText) findViewById(R.id.digit_edit);

        // Empty defaults, so fillViews never receives null.
        company = "";
        taxCode = "";
        addressPhone = "";
        bankAccount = "";

        setAllEditable(false);
    }

    private void fillViews() {
        companyEdit.setText(StringUtil.toDisplayText(company));
        // The tax code goes through StringUtil.toDisplayText and then TaxCodeUtils.normalize, the
        // same normalize applied when sending and saving.
        taxCodeEdit.setText(TaxCodeUtils.normalize(StringUtil.toDisplayText(taxCode)));
        addressPhoneEdit.setText(StringUtil.toDisplayText(addressPhone));
        bankAccountEdit.setText(StringUtil.toDisplayText(bankAccount));
    }

    private void initTitle() {

        // initViews must run first, because actionText is looked up there.
        initTitleBar(R.string.user_info_card_text);
        actionText.setOnClickListener(editClickListener);
    }

    private void loadData() {

        enterpriseInfo = com.meltavan.mutation.android.client.db.AccountStore.getUserInfo(activityContext);
        preferences = getSharedPreferences("QrCodeGenerated", MODE_PRIVATE);
        // May be null when the starting intent has no "from" extra.
        String from = getIntent().getStringExtra("from");
        if (enterpriseInfo != null) {
            company = enterpriseInfo.getCompany() == null ? "" : enterpriseInfo.getCompany();
            taxCode = enterpriseInfo.getTaxCode() == null ? "" : enterpriseInfo.getTaxCode();
            addressPhone = enterpriseInfo.getAddressPhone() == null ? "" : enterpriseInfo.getAddressPhone();
            bankAccount = enterpriseInfo.getBankAccount() == null ? "" : enterpriseInfo.getBankAccount();
            fillViews();


            //二维码流程中保存了购方税号时弹出提示
            if (!preferences.getString("buyerTax", "").equals("")
                    && com.meltavan.mutation.android.client.AppConfig.needsCompleteInfo(enterpriseInfo)) {
                // Only reached when a local record exists; a missing record skips the dialog even
                // if a buyer tax code is stored.
                showInfoDialog();
            }
        }
        // Opening from the suggestion screen switches the action text and unlocks every field,
        // whether or not a local record was found.
        if (from != null && !from.equals("") && from.equals("SuggestCompleteEnterpriseActivity")) {
            actionText.setText("完成");
            setAllEditable(true);
        }

    }

    private void showInfoDialog() {

        UserInfoCardDialog userCardDialog = new UserInfoCardDialog(new UserInfoDialogCallback(this));
        userCardDialog.show(getFragmentManager(), "UserInfoCardDialog");
    }

    /**
     * 用户信息绑定接口
     */

    private Map<String, String> buildParams() {
        // Built from the edit texts at send time, not from the fields; the tax code is normalized
        // before it is sent.
        Map<String, String> info = new HashMap<String, String>();
        info.put("token", com.meltavan.mutation.android.client.AppConfig.getToken());
        info.put("company", companyEdit.getText().toString());
        info.put("taxcode", TaxCodeUtils.normalize(taxCodeEdit.getText().toString()));
        info.put("addressphone", addressPhoneEdit.getText().toString());
        info.put("bankaccount", bankAccountEdit.getText().toString());
        return info;
    }

    final void submitInfo() {
        Request stringHttpRequest
                = new com.meltavan.mutation.android.client.util.http.HttpRequest(com.meltavan.mutation.android.client.AppConfig.getUserInfoBindUrl(), RequestMethod.POST);
        // The send time in milliseconds, stored in the inherited startTime, is the request's
        // cancel sign.
        startTime = System.currentTimeMillis();
        stringHttpRequest.setCancelSign(startTime);
        stringHttpRequest.add(buildParams());
        // Request code 1 is the case onResponse handles for this submit.
        RequestManager.getInstance().send(this, 1, stringHttpRequest, this, null, true);
        if (progressDialog != null) {
            progressDialog.show();
            progressDialog.setOnCancelListener(new SubmitCancelListener(this));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_card);

        // initViews, then initTitle, then loadData: each step relies on views or fields set by the
        // one before it.
        initViews();
        initTitle();
        loadData();
    }

    @Override
    public void onResponse(int requestCode, Response<String> response) {

        // Dismissed first, whatever the outcome of parsing.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        try {

            Log.d("tag", "response.get()==" + response.get());
            // A body that is not JSON, or one with no rtCode, throws JSONException; it is only
            // printed, and the fields stay editable with nothing saved.
            JSONObject commonObj = new JSONObject(response.get());

            Log.i("tag", commonObj.toString());
            if (commonObj != null && commonObj.getString("rtCode") != null
                    && commonObj.getString("rtCode").equals("0")) {

                switch (requestCode) {
                    case 1: // 提交用户信息
                        // optString returns "" rather than null for a missing rtMsg, so this block
                        // runs on every rtCode "0" reply, showing an empty toast if needed.
                        String rtMsg = commonObj.optString("rtMsg");
                        if (rtMsg != null) {
                            Log.d("tag", "rtMsg=" + rtMsg);
                            showToast(rtMsg);
                            // The local record is updated only after rtCode "0". It takes the edit
                            // fields as they are when the response arrives. Without a stored record
                            // from loadData, a new one is saved.
                            if (enterpriseInfo == null) {
                                enterpriseInfo = new UserInfo();
                            }
                            enterpriseInfo.setCompany(companyEdit.getText().toString());
                            enterpriseInfo.setTaxCode(TaxCodeUtils.normalize(taxCodeEdit.getText().toString()));
                            enterpriseInfo.setAddressPhone(addressPhoneEdit.getText().toString());
                            enterpriseInfo.setBankAccount(bankAccountEdit.getText().toString());
                            com.meltavan.mutation.android.client.db.AccountStore.saveUserInfo(activityContext, enterpriseInfo);
                            actionText.setText("编辑");
                            // Locks the fields again only after the save.
                            setAllEditable(false);
                        }
                        break;
                    default:
                        break;
                }

            } else if (commonObj.getString("rtCode").equals("23")) { // 判断session的有效性
                // rtCode "23" is sent to AppConfig.reLogin with a callback that carries this
                // request code.
                com.meltavan.mutation.android.client.AppConfig.reLogin(activityContext, new UserInfoReLoginCallback(this, requestCode));
            } else {
                switch (requestCode) {
                    case 1: // 提交用户信息
                        // Any other code shows the server message and leaves the edits, their
                        // editability and the local record unchanged.
                        showToast(commonObj.optString("rtMsg"));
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
        // Rewrites the views from the fields, which still hold the values loadData copied, so any
        // unsent edits are replaced by the stored ones.
        fillViews();
        actionText.setText("编辑");
        ErrorHandler.handle(activityContext, e);

    }
}
