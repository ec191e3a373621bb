/*
 * Shows the signed-in user's company details and a QR code built from its bank account. On create
 * it reads the stored UserInfo, and when a tax code is present it posts that code as queryid to
 * the company-info URL. A successful reply fills the text views, draws the QR code and saves the
 * phone and company name back into UserInfo. A scan through CaptureActivity, or a reply for
 * request code 1, then opens NewNoticeActivity with the purchaser details held in purchaserInfo.
 * The string fields start as empty strings in initViews and are read by refreshViews, so initViews
 * must run before any reply arrives.
 */
package com.meltavan.mutation.android.client.activity.face;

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
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.RequestMethod;
import com.zbar.lib.CaptureActivity;
import com.zbar.lib.encode.QrCodeEncoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/** 当面通知 */
public class FaceNoticeActivity extends BaseActivity implements HttpCallback<String> {

    /**
     * Created in initViews and shown only while the company-info request runs; onResponse and
     * onError dismiss it.
     */
    private ProgressDialog progressDialog;
	private TextView nameView;
	private TextView bankAccountView;
	private TextView phoneView;
	private TextView taxpayerIdView;
	private TextView letterView;
	private TextView digitView;
	private ImageView qrImageView;
	/**
	 * Display values: set to empty strings in initViews and replaced from the reply, with the
	 * literal text "null" turned into an empty string.
	 */
	private String bankAccount;
	private String companyName;
	private String phone;
	private String taxpayerId;
	private String letterPart;
	private String digitPart;
	/**
	 * Scratch builders filled by splitDigitsAndLetters and read right after that call in
	 * onResponse.
	 */
	private StringBuilder digitBuilder;
	private StringBuilder letterBuilder;
	private UserInfo userInfo;
	/**
	 * Set only by a successful request-code-0 reply; until then it is null, and that null is what
	 * gets passed on to NewNoticeActivity.
	 */
	private CompanyInfo purchaserInfo;
	private Bitmap qrBitmap;// 二维码图片
	private String queryId;

	private void initViews() {
		progressDialog = DialogUtils.createProgressDialog(activityContext, "生成中...");
		RelativeLayout scanLayout = (RelativeLayout) findViewById(R.id.btView);
		scanLayout.setOnClickListener(new ScanClickListener(this));

		qrImageView = (ImageView) findViewById(R.id.qrView);
		bankAccountView = (TextView) findViewById(R.id.bankAccountView);
		nameView = (TextView) findViewById(R.id.nameView);
		phoneView = (TextView) findViewById(R.id.phoneView);
		taxpayerIdView = (TextView) findViewById(R.id.taxpayerIdView);
		letterView = (TextView) findViewById(R.id.letterView);
		digitView = (TextView) findViewById(R.id.digitView);
		// These fields must not be null, because refreshViews calls bankAccount.equals and sets
		// each of them as text, even after an error before any reply.
		bankAccount = "";
		companyName = "";
		phone = "";
		taxpayerId = "";
		letterPart = "";
		digitPart = "";
	}

	/**
	 * Redraws all text views from the fields. The QR image is generated at 600 by 600 only when
	 * bankAccount is non-empty; otherwise the previous image stays.
	 */
	private void refreshViews() {
		if (!bankAccount.equals("")) {
			qrBitmap = QrCodeEncoder.encode(StringUtil.toQrContent(bankAccount), 600, 600, null);// 调用生成二维码方法
			qrImageView.setImageBitmap(qrBitmap);
		}
		bankAccountView.setText(bankAccount);
		nameView.setText(companyName);
		phoneView.setText(phone);
		taxpayerIdView.setText(taxpayerId);
		letterView.setText(letterPart);
		digitView.setText(digitPart);
	}

	private void initTitle() {
		initTitleBar(R.string.title_facetoface_notice);
	}

	/** 读取用户信息 */
	final void loadUserInfo() {
		// Nothing is requested when no UserInfo is stored or its tax code is null or empty, so the
		// views keep their empty values and purchaserInfo stays null.
		userInfo = AccountStore.getUserInfo(activityContext);
		if (userInfo != null) {
			/** 请求购方识别号 */
			queryId = userInfo.getTaxCode() == null ? "" : userInfo.getTaxCode();
			Log.i("tag", queryId);
			if (queryId != null && !queryId.equals("")) {
				requestCompanyInfo(queryId);// 请求企业信息填充二维码
			}
		}
	}

	private void requestCompanyInfo(String queryId) {
		String url = AppConfig.getCompanyInfoUrl();
		Request request = new HttpRequest(url, RequestMethod.POST);
		// The same startTime value is stored on the request as its cancel sign, and the dialog
		// gets a cancel listener bound to this activity.
		startTime = System.currentTimeMillis();
		request.setCancelSign(Long.valueOf(startTime));
		request.add(buildParams(queryId));
		// Request code 0 routes the reply to the purchaser branch of onResponse.
		RequestManager.getInstance().send(this, 0, request, this, null, true);
		if (progressDialog != null) {
			progressDialog.show();
			progressDialog.setOnCancelListener(new RequestCancelListener(this));
		}
	}

	/** 网络请求参数 */
	private Map<String, String> buildParams(String queryId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", AppConfig.getToken());
		map.put("queryid", queryId);
		return map;
	}

    /** 分割数字和字母 */
    private void splitDigitsAndLetters(String source) {
        // Sorts each character by whether it is an ASCII digit 0 to 9. Everything else, including
        // spaces, punctuation and non-Latin text, goes to the letter part, and order within each
        // part is kept. For example, "Rd 12-3" gives digits "123" and letters "Rd -".
        digitBuilder = new StringBuilder();
        letterBuilder = new StringBuilder();
        for (int i = 0; i < source.length(); i++) {
            if (source.charAt(i) >= '0' && source.charAt(i) <= '9') {
                digitBuilder.append(source.charAt(i));
            } else {
                letterBuilder.append(source.charAt(i));
            }
        }
    }

	@Override
	public void onResponse(int requestCode, Response<String> response) {
		// The dialog is closed before parsing, so it is also gone when parsing fails.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		try {
			JSONObject result = new JSONObject(response.get());
			Log.i("tag", result.toString());
			// A missing rtCode makes getString throw; the catch block only prints the stack trace,
			// so the views are left as they were.
			if (result != null && result.getString( "rtCode") != null
					&& result.getString( "rtCode").equals("0")) {
				switch (requestCode) {
				case 0:// 获取购方信息
					JSONObject jsonObject = result
							.optJSONObject("rtData");
					if (jsonObject != null) {
						purchaserInfo = new CompanyInfo();
						purchaserInfo.setName(jsonObject.optString("name"));
						purchaserInfo.setId(jsonObject
								.optInt("id"));
						purchaserInfo.setAddress(jsonObject.optString("address"));
						purchaserInfo.setPhone(jsonObject.optString("phone"));
						purchaserInfo.setTaxpayerId(jsonObject
								.optString("taxpayerid"));
						purchaserInfo.setAddressPhone(jsonObject
								.optString("addressphone"));
						purchaserInfo.setBankAccount(jsonObject
								.optString("bankaccount"));
						purchaserInfo.setEnterpriseCode(jsonObject
								.optString("enterprisecode"));

						// optString can give the literal text "null" for a JSON null value, so
						// each field maps that text to an empty string.
						bankAccount = !"null".equals(purchaserInfo.getBankAccount()) ? purchaserInfo
								.getBankAccount() : "";
						companyName = !"null".equals(purchaserInfo.getName()) ? purchaserInfo
								.getName() : "";
						phone = !"null".equals(purchaserInfo.getPhone()) ? purchaserInfo
								.getPhone() : "";
						taxpayerId = !"null".equals(purchaserInfo.getTaxpayerId()) ? purchaserInfo
								.getTaxpayerId() : "";
						String addressTelephone = !"null".equals(purchaserInfo.getAddressPhone()) ? purchaserInfo
								.getAddressPhone() : "";
						// The combined address-and-phone text is split, so letterView gets the
						// non-digit characters and digitView gets the digits.
						splitDigitsAndLetters(addressTelephone);
						letterPart = letterBuilder.toString();
						digitPart = digitBuilder.toString();

						refreshViews();

						// Only phone and company are copied back into the stored UserInfo; the tax
						// code used for the query is unchanged.
						userInfo.setPhone(phone);
						userInfo.setCompany(companyName);
						AccountStore.saveUserInfo(activityContext, userInfo);
					}
					break;
				// Request code 1 builds a seller record from rtData in the same way as the
				// purchaser. It then opens NewNoticeActivity with from set to the int 4, passing
				// both the seller and the purchaser records.
				case 1: {
                    JSONObject sellerData = result
                            .optJSONObject("rtData");
                    if (sellerData != null) {
                        CompanyInfo sellerInfo = new CompanyInfo();
                        sellerInfo.setName(sellerData
                                .optString("name"));
                        sellerInfo.setId(sellerData
                                .optInt("id"));
                        sellerInfo.setAddress(sellerData
                                .optString("address"));
                        sellerInfo.setPhone(sellerData
                                .optString("phone"));
                        sellerInfo.setTaxpayerId(sellerData
                                .optString("taxpayerid"));
                        sellerInfo.setAddressPhone(sellerData
                                .optString("addressphone"));
                        sellerInfo.setBankAccount(sellerData
                                .optString("bankaccount"));
                        sellerInfo.setEnterpriseCode(sellerData
                                .optString("enterprisecode"));
                        Intent intent = new Intent(this,NewNoticeActivity.class);
                        intent.putExtra("from", 4);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("SellerInfo", sellerInfo);
                        bundle.putSerializable("PurchaserInfo", purchaserInfo);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        showToast("获取信息失败");
                        // When rtData is missing, NewNoticeActivity is still opened, through
                        // openActivity with true.
                        openActivity(
                                NewNoticeActivity.class,
                                true);
                    }

                    break;
                }
                default:
					break;
				}
			} else if (result.getString("rtCode").equals("23")) {
				AppConfig.relogin(activityContext, new FaceNoticeSignListener(this, requestCode));
			} else {
                // Other codes only give feedback for request 0: a toast, and refreshViews shows
                // whatever values are still held.
                switch (requestCode) {
                    case 0:
                        showToast("获取企业信息失败，请稍后重试");
                        refreshViews();
                        break;
                    default:
                        break;
                }
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(int requestCode, String url, Object tag, Exception e,
			int responseCode, long networkMillis) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// Views are redrawn with the current values, so the screen stays filled after a failed
		// request.
		refreshViews();
		ErrorHandler.handle(activityContext, e);
	}

	/** 扫码获取： */
	public void makesure(View view) {
		// Starts the scanner with activity request code 0, which onActivityResult checks; this
		// code is separate from the HTTP request codes.
		Intent intent = new Intent(activityContext,CaptureActivity.class);
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful scan is used. The scanned text under result is forwarded as
		// receiveCode, with from set to the string "FaceNotice", unlike the int 4 used on the
		// request-code-1 path.
		if (requestCode == 0 && resultCode == RESULT_OK) {
			Bundle bundle = data.getExtras();
			String receiveCode = bundle.getString("result");
			Intent intent = new Intent(this, NewNoticeActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putString("from", "FaceNotice");
			bundle2.putString("receiveCode", receiveCode);
			bundle2.putSerializable("PurchaserInfo", purchaserInfo);
			intent.putExtras(bundle2);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_facetoface);
		// initViews must come before loadUserInfo, because the request shows progressDialog and
		// the reply writes into the views and string fields set up there.
		initViews();
		initTitle();
		loadUserInfo();
	}

}
