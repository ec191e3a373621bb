/*
 * Screen for sending the user's business card to one contact. The contact's name, phone and tax
 * code arrive as intent extras, and the company, title, address and email come from the locally
 * stored user profile. Sending posts the token, tax code, phone and typed message. On success it
 * closes this screen and every open InvoiceContactActivity.
 */
package com.meltavan.mutation.android.client.activity.supplier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.MainApplication;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.invoice.InvoiceContactActivity;
import com.meltavan.mutation.android.client.db.AccountStore;
import com.meltavan.mutation.android.client.model.UserInfo;
import com.meltavan.mutation.android.client.util.UiUtils;
import com.meltavan.mutation.android.client.util.ErrorHandler;
import com.meltavan.mutation.android.client.util.http.HttpCallback;
import com.meltavan.mutation.android.client.util.http.HttpRequest;
import com.meltavan.mutation.android.client.util.http.RequestManager;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.RequestMethod;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发送名片界面
 */
public class BusinessCardSendActivity extends BaseActivity implements
		HttpCallback<String> {

	/**
	 * 联系人姓名
	 */
	private TextView nameView;
	/**
	 * 联系人电话
	 */
	private TextView phoneView;
	/***
	 * 公司名称
	 */
	private TextView companyView;
	/**
	 * 名片内容EditText
	 */
	private EditText messageEdit;
	/**
	 * 职位Textview
	 */
	private TextView titleView;
	/**
	 * 地址Textview
	 */
	private TextView addressView;
	/**
	 * 联系人邮箱TextView
	 */
	private TextView emailView;
	/**
	 * 联系人名称
	 */
	private String contactName;
	/**
	 * 联系人电话
	 */
	private String phone;
	/**
	 * 税号
	 */
	private String taxCode;

	/**
	 * 初始化控件
	 */
	private void initViews() {

		UiUtils.setHideKeyboardOnTouch((LinearLayout) findViewById(R.id.cardSendLayout), this);
		nameView = (TextView) findViewById(R.id.cardNameTextView);
		phoneView = (TextView) findViewById(R.id.cardPhoneTextView);
		companyView = (TextView) findViewById(R.id.cardCompanyTextView);
		titleView = (TextView) findViewById(R.id.cardTitleTextView);
		addressView = (TextView) findViewById(R.id.cardAddressTextView);
		emailView = (TextView) findViewById(R.id.cardEmailTextView);
		messageEdit = (EditText) findViewById(R.id.cardMessageEdit);
	}

	/**
	 * 加载参与发送的名片信息
	 */
	private void loadCardInfo() {
		// Expects the extras code, phone and name. A launch with no extras makes getExtras return
		// null, and this method then throws. The profile fields stay empty when no user info is
		// stored.
		initTitleBar(R.string.send_business_card);
		UserInfo userInfo = AccountStore.getUserInfo(activityContext);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		taxCode = bundle.getString("code");
		phone = bundle.getString("phone");
		contactName = bundle.getString("name");
		nameView.setText(contactName);
		phoneView.setText(phone);
		if (userInfo != null) {
			companyView.setText(userInfo.getCompany());
			titleView.setText(userInfo.getPost());
			addressView.setText(userInfo.getAddress());
			emailView.setText(userInfo.getEmail());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_card_send);
		// initViews must come first, because loadCardInfo sets text on the views it finds.
		initViews();
		loadCardInfo();
	}

	/**
	 * 发送名片
	 * 
	 * @param view
	 */
	public void sendBusinessCard(View view) {
		// Takes a View so it can serve as a click handler, and only starts the request.
		requestSendCard();
	}

	/**
	 * 发送名片
	 */
	final void requestSendCard() {

		Request request = new HttpRequest(AppConfig.getSendCardUrl(), RequestMethod.POST);
		request.add(buildSendParams());

		// Request code 1 is the only code onResponse acts on.
		RequestManager.getInstance().send(this, 1, request, this, null, false);
	}

	/**
	 * 发送名片请求参数
	 * 
	 * @return
	 */
	private Map<String, String> buildSendParams() {
		Map<String, String> params = new HashMap<String, String>();

		params.put("token", AppConfig.getToken());
		params.put("taxcode", taxCode);
		params.put("tel", phone);
		// The message is read from the field when the request is built, so edits made up to the
		// tap are included. Tax code and phone are the values taken from the extras.
		params.put("msg",messageEdit.getText().toString());
		return params;
	}

	/**
	 * rtCode "0" means the card was sent. "23" starts a re-login whose callback gets this activity
	 * and the request code. Any other code shows the server's rtMsg after the failure text. A body
	 * that is not JSON, or that lacks rtCode, is only printed.
	 */
	@Override
	public void onResponse(int requestCode, Response<String> response) {
		try {
			JSONObject jsonObj = new JSONObject(response.get());
			Log.i("tag", "result=" + jsonObj.toString());
			if (jsonObj != null && jsonObj.getString("rtCode") != null
					&& jsonObj.getString("rtCode").equals("0")) {
				switch (requestCode) {
				case 1:
					showToast("名片发送成功");
					// Walks the application-wide activity list and finishes every contact screen
					// still open, so back navigation after sending skips them.
					for (Activity act : MainApplication.getInstance().activities) {
						if (act instanceof InvoiceContactActivity) {
							act.finish();
						}
					}
					finish();
					break;
				}
			} else {
				if (jsonObj.getString("rtCode").equals("23")) {
					AppConfig.reLogin(activityContext, new SendCardReloginCallback(this, requestCode));
				} else {
					switch (requestCode) {
					case 1:
						showToast("发送失败" + jsonObj.getString("rtMsg"));
						break;
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(int requestCode, String url, Object tag, Exception e,
			int responseCode, long networkMillis) {
		// No progress dialog is shown for this request, so an error only needs the shared handler.
		ErrorHandler.handle(activityContext, e);
	}

}
