/*
 * Shows the company details and bank-account QR code for one card passed in the launching intent.
 * onCreate binds the views and resets every text field to empty. loadCardFromIntent then reads the
 * card id and, when it is non-empty, posts a detail query carrying the token. onResponse copies
 * the reply's rtData fields into the activity's string fields, turning the literal text "null"
 * into empty, and splits the address-phone value into letters and digits; showInfo then pushes all
 * of this to the views and draws the QR code. A failed reply or a network error still calls
 * showInfo, so the views show whatever the fields last held.
 */
package com.meltavan.mutation.android.client.activity.cardholder;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.model.Card;
import com.meltavan.mutation.android.client.model.CompanyInfo;
import com.meltavan.mutation.android.client.util.DialogUtils;
import com.meltavan.mutation.android.client.util.ErrorHandler;
import com.meltavan.mutation.android.client.util.StringUtil;
import com.meltavan.mutation.android.client.util.http.HttpCallback;
import com.meltavan.mutation.android.client.util.http.HttpRequest;
import com.meltavan.mutation.android.client.util.http.RequestManager;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.Response;
import com.yolanda.nohttp.RequestMethod;
import com.zbar.lib.encode.QrCodeEncoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 二维码信息
 */
public class CardDetailActivity extends BaseActivity implements HttpCallback<String> {

	/**
	 * Holds the encoded QR image; showInfo replaces it only when the bank account is non-empty.
	 */
	private Bitmap qrBitmap;
	private TextView bankAccountView, nameView, phoneView, taxIdView, lettersView, digitsView;
	/**
	 * initViews sets each of these to an empty string before any request, so showInfo can run
	 * after an error without null text. address is filled from the reply, but showInfo does not
	 * display it.
	 */
	private String bankAccount, name, phone, taxId, address, letters, digits;
	/**
	 * Rebuilt by every splitDigits call; onResponse reads them straight afterwards.
	 */
	private StringBuilder letterBuilder, digitBuilder;
	Card cardInfo;
	private ProgressDialog progressDialog;
	private String cardNumber;
	private ImageView qrImageView;
	private Button submitButton;

	/**
	 * Request body for the detail query: the current token, plus the card id under queryid.
	 */
	private Map<String, String> buildQueryParams(String queryId) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("token", AppConfig.getToken());
		param.put("queryid", queryId);
		return param;
	}

	/**
	 * Queued with request code 0, which onResponse uses to pick the handling branch. The start time
	 * is kept in startTime and also stamped on the request. Cancelling the dialog is routed to
	 * DetailCancelListener.
	 */
	private void requestDetail(String code) {
		Request httpRequest = new HttpRequest(AppConfig.getCardDetailUrl(), RequestMethod.POST);
		startTime = System.currentTimeMillis();
		httpRequest.setCancelSign(startTime);
		httpRequest.add(buildQueryParams(code));
		RequestManager.getInstance().send(this, 0, httpRequest, this, null, true);
		// initViews creates the dialog before loadCardFromIntent runs, so on the onCreate path it
		// is shown while the request is pending; onResponse and onError dismiss it.
		if (progressDialog != null) {
			progressDialog.show();
			progressDialog.setOnCancelListener(new DetailCancelListener(this));
		}
	}

	/**
	 * Sets the title and hooks the edit button to DetailClickListener, which receives this
	 * activity.
	 */
	private void initButton() {
		initTitleBar(R.string.cardholder_detail_title);
		submitButton = (Button) findViewById(R.id.scan_edit_button);
		submitButton.setOnClickListener(new DetailClickListener(this));
	}

	// digits go to digitBuilder, every other character to letterBuilder
	private void splitDigits(String source) {

		// Fresh builders on each call, so a second reply does not append to the first one's text.
		// Example: "Road 5, 010-123" gives digits "5010123" and letters "Road , -"; an empty
		// source gives two empty strings.
		digitBuilder = new StringBuilder();
		letterBuilder = new StringBuilder();
		for (int i = 0; i < source.length(); i++) {

			// Only ASCII 0 to 9 count as digits; full-width or other-script digits go to the
			// letter side.
			if (source.charAt(i) >= '0' && source.charAt(i) <= '9') {
				digitBuilder.append(source.charAt(i));
			} else {
				letterBuilder.append(source.charAt(i));
			}
		}
	}

	/**
	 * Toggles whether the phone field can take focus and swaps its background between transparent
	 * and bg_selector, then moves the caret to the end. phoneView is declared as a TextView but
	 * cast to EditText here, so the tel_detail view in the layout must be an EditText.
	 */
	private void setEditable(boolean editable) {
		phoneView.setFocusable(editable);
		phoneView.setFocusableInTouchMode(editable);
		if (!editable) {
			phoneView.setBackgroundColor(Color.TRANSPARENT);
		} else {
			phoneView.setBackgroundResource(R.drawable.bg_selector);
		}
		((EditText) phoneView).setSelection(phoneView.getText().length());
	}

	/**
	 * Pushes the current string fields into the views. The QR image is encoded only for a
	 * non-empty bank account, so with an empty account the image view keeps its previous bitmap,
	 * or none.
	 */
	private void showInfo() {
		if (!bankAccount.equals("")) {
			//显示结果
			qrBitmap = QrCodeEncoder.encode(StringUtil.toQrContent(bankAccount), 600, 600, null);
			qrImageView.setImageBitmap(qrBitmap);

		}
		bankAccountView.setText(bankAccount);
		nameView.setText(name);
		phoneView.setText(phone);
		taxIdView.setText(taxId);
		lettersView.setText(letters);
		digitsView.setText(digits);
	}

	/**
	 * Binds the views and sets every string field to empty, which showInfo relies on. It then
	 * makes the phone field non-focusable with a transparent background.
	 */
	private void initViews() {
		progressDialog = DialogUtils.createProgressDialog(activityContext, "生成中...");
		qrImageView = (ImageView) findViewById(R.id.qr_detail);
		bankAccountView = (TextView) findViewById(R.id.bank_number_detail);
		nameView = (TextView) findViewById(R.id.company_detail);
		phoneView = (TextView) findViewById(R.id.tel_detail);
		taxIdView = (TextView) findViewById(R.id.tax_detail);
		lettersView = (TextView) findViewById(R.id.letters_detail);
		digitsView = (TextView) findViewById(R.id.digits_detail);
		bankAccount = "";
		name = "";
		phone = "";
		taxId = "";
		address = "";
		letters = "";
		digits = "";
		setEditable(false);

	}

	final void loadCardFromIntent() {
		Intent intent = this.getIntent();
		if (intent != null) {
			// The caller must put a Card under "card"; the id of that card decides whether a
			// request is sent.
			cardInfo = (Card) intent.getSerializableExtra("card");
		}
		// A null id becomes empty, and an empty id sends no request, leaving the views at their
		// empty defaults and the dialog unshown.
		cardNumber = cardInfo.getCardId() == null ? "" : cardInfo.getCardId();
		if (cardNumber != null && !cardNumber.equals("")) {
			requestDetail(cardNumber);
		}

	}

	@Override
	public void onResponse(int code, Response<String> httpResponse) {
		// Dismissed first, so the dialog closes on every reply, including ones that fail to parse.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		try {
			JSONObject jo = new JSONObject(httpResponse.get());
			Log.i("tag", jo.toString());
			// getString throws JSONException when rtCode is missing. The catch below only logs it,
			// so such a reply does not call showInfo.
			if (jo != null && jo.getString("rtCode") != null && jo.getString("rtCode").equals("0")) {
				switch (code) {
				case 0:
					JSONObject rtData = jo.optJSONObject("rtData");
					if (rtData != null) {
						CompanyInfo info = new CompanyInfo();
						info.setName(rtData.optString("name"));
						info.setId(rtData.optInt("id"));
						info.setAddress(rtData.optString("address"));
						info.setPhone(rtData.optString("phone"));
						info.setTaxpayerId(rtData.optString("taxpayerid"));
						info.setAddressPhone(rtData.optString("addressphone"));
						info.setBankAccount(rtData.optString("bankaccount"));
						info.setEnterpriseCode(rtData.optString("enterprisecode"));
						// optString gives the text "null" for a JSON null, so each value is
						// compared against "null" and falls back to empty. For example, a null
						// bankaccount leaves bankAccount empty, and showInfo then skips the QR
						// image.
						bankAccount = !"null".equals(info.getBankAccount()) ? info.getBankAccount() : "";
						name = !"null".equals(info.getName()) ? info.getName() : "";
						phone = !"null".equals(info.getPhone()) ? info.getPhone() : "";
						taxId = !"null".equals(info.getTaxpayerId()) ? info.getTaxpayerId() : "";
						address = !"null".equals(info.getAddress()) ? info.getAddress() : "";
						// The address-phone value is not shown whole: its letters and its digits
						// go to separate views.
						splitDigits(!"null".equals(info.getAddressPhone()) ? info.getAddressPhone() : "");
						letters = letterBuilder.toString();
						digits = digitBuilder.toString();
						showInfo();
					}
					break;
				default:
					break;
				}
			} else if (jo.getString("rtCode").equals("23")) {
				// The callback receives this activity and the request code; the dialog has already
				// been dismissed at this point.
				AppConfig.refreshToken(activityContext, new DetailTokenRetryCallback(this, code));
			} else {
				switch (code) {
				case 0:
					// Shows the fields as they stand, which are the initial empty strings if no
					// earlier reply succeeded.
					showToast("获取企业信息失败，请稍后重试");
					showInfo();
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
	public void onError(int code, String url, Object tag,
			Exception exception, int responseCode, long networkMillis) {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		// Same fallback as a failed reply: the views are refreshed from the current fields before
		// ErrorHandler reports the exception.
		showInfo();
		ErrorHandler.handle(activityContext, exception);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: initViews creates the dialog and the empty fields that requestDetail and
		// showInfo use, and only then may loadCardFromIntent start the request.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cardholder_detail_layout);
		initViews();
		initButton();
		loadCardFromIntent();
	}
}
