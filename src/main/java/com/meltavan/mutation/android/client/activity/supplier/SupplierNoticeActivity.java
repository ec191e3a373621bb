/*
 * Shows the current user's enterprise details and a QR code built from the enterprise code. On
 * creation it binds the views and blanks the display strings. It then reads the stored user and,
 * if that user has a tax code, posts that code with the token to the enterprise query URL. A
 * successful reply fills the display strings, splits the bank text into digits and the rest,
 * redraws through showInfo and writes the company name and address back to the stored user.
 * sendCode hands the code and the parsed CompanyInfo to the invoice contact screen; before a
 * successful reply these are "" and null.
 */
package com.meltavan.mutation.android.client.activity.supplier;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.invoice.InvoiceContactActivity;
import com.meltavan.mutation.android.client.activity.notice.NewNoticeActivity;
import com.meltavan.mutation.android.client.db.AccountStore;
import com.meltavan.mutation.android.client.model.CompanyInfo;
import com.meltavan.mutation.android.client.model.UserInfo;
import com.meltavan.mutation.android.client.util.DialogUtils;
import com.meltavan.mutation.android.client.util.ErrorHandler;
import com.meltavan.mutation.android.client.util.StringUtil;
import com.meltavan.mutation.android.client.util.http.HttpCallback;
import com.meltavan.mutation.android.client.util.http.HttpRequest;
import com.meltavan.mutation.android.client.util.http.RequestManager;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.rest.Request;
import com.zbar.lib.encode.QrCodeEncoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HttpCallback, so every request sent from here reports back to onResponse or onError
 * with the tag it was sent under.
 */
public class SupplierNoticeActivity extends BaseActivity implements HttpCallback<String> {
	private TextView noticeText, nameText, addressText, telText, bankText, bankNumText;
	private String enterpriseCode;
	private ImageView ivCode;
	private String code;
	private Bitmap bitmap;
	/**
	 * Both are set only by splitBankNum and stay null until the first enterprise reply that
	 * carries rtData.
	 */
	private StringBuilder digitBuilder, letterBuilder;
	private UserInfo userInfo;
	private CompanyInfo companyInfo;
	private ProgressDialog progressDialog;

	/**
	 * 获取参数
	 * 
	 * @param queryid
	 * @return
	 */
	private Map<String, String> getParams(String queryid) {

		// The token is read from AppConfig at call time, and queryid is the tax code passed in by
		// loadEnterprise.
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("token", AppConfig.getToken());
		maps.put("queryid", queryid);

		return maps;
	}

	/**
	 * 获取企业信息
	 * 
	 * @param queryId
	 */
	private void getEnterpriseInfo(String queryId) {
		Request req = new HttpRequest(AppConfig.getEnterpriseQueryUrl(), RequestMethod.POST);
		// The send time is stored in the inherited startTime field and attached to the request as
		// its cancel sign.
		this.startTime = System.currentTimeMillis();
		req.setCancelSign(startTime);
		req.add(getParams(queryId));
		RequestManager.getInstance().send(SupplierNoticeActivity.this, TAG_GET_ENTERPRISE_INFO, req, this, null, true);
		// The dialog is shown once the request has been handed to RequestManager, and it is
		// dismissed at the top of onResponse and onError.
		if (progressDialog != null) {
			progressDialog.show();
			progressDialog.setOnCancelListener(new CancelListener(
					SupplierNoticeActivity.this));
		}
	}

	private void init() {
		// 生成二维码的进度条
		progressDialog = DialogUtils.createProgressDialog(activityContext, "生成中...");

		((RelativeLayout) findViewById(R.id.rlayout_common_back))
				.setOnClickListener(new BackClickListener(this));
		ivCode = (ImageView) findViewById(R.id.image_code);
		noticeText = (TextView) findViewById(R.id.notice_text);
		nameText = (TextView) findViewById(R.id.name_text);
		addressText = (TextView) findViewById(R.id.address_text);
		telText = (TextView) findViewById(R.id.tel_text);
		bankText = (TextView) findViewById(R.id.bank_text);
		bankNumText = (TextView) findViewById(R.id.bank_num_text);

		// These start as empty strings so showInfo can run before any reply arrives; an empty code
		// means no QR image is drawn.
		code = "";
		companyName = "";
		address = "";
		tel = "";
		bank = "";
		bankNumber = "";

	}

	/**
	 * 展示信息
	 */
	private void showInfo() {
		// With an empty code the image is left as it is and only the text fields are set, so the
		// error paths that call showInfo before any reply draw no QR image.
		if (!code.equals("")) {

			// The code is normalized by StringUtil and then encoded into a 600 by 600 bitmap,
			// which is kept in the bitmap field.
			bitmap = QrCodeEncoder.encode(StringUtil.normalize(code), 600, 600,
					null);
			ivCode.setImageBitmap(bitmap);
		}

		noticeText.setText(code);
		nameText.setText(companyName);
		addressText.setText(address);
		telText.setText(tel);
		bankText.setText(bank);
		bankNumText.setText(bankNumber);
	}

	/**
	 * 设置标题栏
	 */
	private void initTitle(){
		initTitleBar(R.string.title_notice_send);
	}
	
	/**
	 * Tags given to RequestManager come back in the callbacks and choose the branch there.
	 */
	private static final int TAG_GET_ENTERPRISE_INFO = 0;
	private static final int TAG_TO_MAKE_NOTICE = 1;
	// 供货企业名称
	private String companyName, address, tel, bankNumber, bank;

	/**
	 * 加载当前用户的企业信息
	 */
	final void loadEnterprise() {
		// With no stored user, no request is made and the fields keep their empty defaults.
		userInfo = AccountStore.getUserInfo(activityContext);
		if (userInfo == null) {
			return;
		}
		enterpriseCode = userInfo.getTaxCode() == null ? "" : userInfo.getTaxCode();
		Log.i("tag", enterpriseCode);
		// A null tax code was turned into "" above, so this empty check is the test that stops the
		// request.
		if (enterpriseCode == null || enterpriseCode.equals("")) {
			return;
		}
		// 发起获取企业信息的请求
		getEnterpriseInfo(enterpriseCode);
	}
	
	@Override
	public void onResponse(int tag, Response<String> response) {
		// The dialog is closed first so it goes away whatever the reply holds, including a body
		// that fails to parse.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		JSONObject jsonObject = null;

		try {
			// A body that is not a JSON object, or that lacks rtCode, throws JSONException; the
			// catch only prints the stack trace, so the screen stays as it was.
			jsonObject = new JSONObject(response.get());
			Log.i("tag", jsonObject.toString());
			if (jsonObject != null && jsonObject.getString("rtCode") != null
					&& jsonObject.getString("rtCode").equals("0")) {
			
				switch(tag){
				case TAG_GET_ENTERPRISE_INFO:
					JSONObject enterpriseData;
					// optJSONObject gives null when rtData is missing or is not an object, and in
					// that case nothing on screen changes.
					enterpriseData = jsonObject.optJSONObject("rtData");
					if (enterpriseData != null) {
						companyInfo = new CompanyInfo();
						companyInfo.setName(enterpriseData.optString("name"));
						companyInfo.setId(enterpriseData.optInt("id"));
						companyInfo.setAddress(enterpriseData.optString("address"));
						companyInfo.setPhone(enterpriseData.optString("phone"));
						companyInfo.setTaxpayerId(enterpriseData.optString("taxpayerid"));
						companyInfo.setAddressPhone(enterpriseData
								.optString("addressphone"));
						companyInfo.setBankAccount(enterpriseData.optString("bankaccount"));
						companyInfo.setEnterpriseCode(enterpriseData
								.optString("enterprisecode"));
						// optString turns a JSON null into the text "null", so each field maps
						// that text to "". For example, an enterprisecode of null gives an empty
						// code and no QR image.
						code = "null".equals(companyInfo.getEnterpriseCode()) ? "" : companyInfo
								.getEnterpriseCode();
						companyName = "null".equals(companyInfo.getName()) ? "" : companyInfo
								.getName();
						address = "null".equals(companyInfo.getAddress()) ? "" : companyInfo
								.getAddress();
						tel = "null".equals(companyInfo.getPhone()) ? "" : companyInfo
								.getPhone();
						bank = "null".equals(companyInfo.getBankAccount()) ? "" : companyInfo
								.getBankAccount();
						// splitBankNum replaces digitBuilder and letterBuilder, so it must run before
						// the next two lines read them. For example, "Bank A 123 456" gives
						// digitBuilder "123456" and letterBuilder "Bank A  ", with both spaces kept.
						splitBankNum(bank);
						bank = letterBuilder.toString();
						bankNumber = digitBuilder.toString();
						showInfo();
						// 存储信息
						userInfo.setCompanyAddress(address);
						userInfo.setCompany(companyName);
						AccountStore.saveUserInfo(activityContext, userInfo);
					}
					break;
				case TAG_TO_MAKE_NOTICE:
					JSONObject noticeData;
					noticeData = jsonObject.optJSONObject("rtData");
					if (noticeData != null) {
						// This local variable shadows the companyInfo field, so sendCode still
						// sees the enterprise parsed under TAG_GET_ENTERPRISE_INFO.
						CompanyInfo companyInfo = new CompanyInfo();
						companyInfo.setName(noticeData.optString("name"));
						companyInfo.setId(noticeData.optInt("id"));
						companyInfo.setAddress(noticeData.optString("address"));
						companyInfo.setPhone(noticeData.optString("phone"));
						companyInfo.setTaxpayerId(noticeData.optString("taxpayerid"));
						companyInfo.setAddressPhone(noticeData
								.optString("addressphone"));
						companyInfo.setBankAccount(noticeData.optString("bankaccount"));
						companyInfo.setEnterpriseCode(noticeData
								.optString("enterprisecode"));
						// The parsed enterprise travels to NewNoticeActivity under the
						// "EnterpriseInfo" key; when rtData is missing, the else branch opens the
						// same screen without it.
						startActivityWithExtra(NewNoticeActivity.class, "EnterpriseInfo",
								companyInfo, true);
					} else {
						showToast("获取信息失败");
						openActivity(NewNoticeActivity.class, true);
					}
					break;
					}
			} else if (jsonObject.getString("rtCode").equals("23")) {

				// rtCode "23" hands off to AppConfig.relogin with a callback that keeps this
				// activity and the tag of the failed request.
				AppConfig.relogin(activityContext, new SupplierReloginCallback(this, tag));

			} else {
				switch(tag){
				case TAG_GET_ENTERPRISE_INFO:
					showToast("获取企业信息失败，请稍后重试");
					// A failed enterprise query redraws whatever values are current, which are the
					// empty defaults if nothing has loaded.
					showInfo();
					break;
				case TAG_TO_MAKE_NOTICE:
					showToast("获取信息失败");
					openActivity(NewNoticeActivity.class, true);
					break;
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(int tag, String url, Object cookie, Exception ex,
			int responseCode, long networkMillis) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// The current values are redrawn before ErrorHandler reports the exception.
		showInfo();
		ErrorHandler.handle(activityContext, ex);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init must run before loadEnterprise, because the request path shows progressDialog and
		// the reply writes to the views that init binds.
		setContentView(R.layout.activity_notice_send);
		// 初始化界面
		init();
		initTitle();

		loadEnterprise();
	}

	/**
	 * 将银行信息拆分为数字部分与其余部分
	 * 
	 * @param bankAccount
	 */
	private void splitBankNum(String bankAccount) {
		// Only ASCII '0' to '9' count as digits, and every other character goes to letterBuilder.
		// The order of characters is kept. An empty input leaves both builders empty.
		digitBuilder = new StringBuilder();
		letterBuilder = new StringBuilder();
		for (int i = 0; i < bankAccount.length(); i++) {
			if (bankAccount.charAt(i) >= '0' && bankAccount.charAt(i) <= '9') {
				digitBuilder.append(bankAccount.charAt(i));
			} else {
				letterBuilder.append(bankAccount.charAt(i));
			}
		}
	}

	/**
	 * 开具票证
	 * 
	 * @param view
	 */
	public void sendCode(View view) {
		// The code goes under "code" and companyInfo under "enterpriseInfo", and "from" marks this
		// screen as the caller.
		Intent intent = new Intent(SupplierNoticeActivity.this, InvoiceContactActivity.class);
		intent.putExtra("from", "SupplierNotice");
		intent.putExtra("code", code);
		intent.putExtra("enterpriseInfo", companyInfo);
		startActivity(intent);
	}
}
