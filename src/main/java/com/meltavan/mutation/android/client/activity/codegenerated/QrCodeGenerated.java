/*
 * Collects a buyer's name, tax code, address-phone and bank account in a form, remembers them in
 * the QrCodeGenerated preferences and hands them back to the launching activity. initViews binds
 * the fields, caps their lengths with InputLengthWatcher and restores the last saved values.
 * generatedQrCode, the public handler that takes a View, reads the fields and passes the tax code
 * through TaxCodeUtils.lowerToUpper. If all four values are non-empty, it saves them, posts them
 * to the upload URL and finishes with result code 2 carrying the same values. The upload reply is
 * only logged, except that rtCode "23" starts a token refresh.
 */
package com.meltavan.mutation.android.client.activity.codegenerated;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.util.UiUtils;
import com.meltavan.mutation.android.client.util.ErrorHandler;
import com.meltavan.mutation.android.client.util.InputLengthWatcher;
import com.meltavan.mutation.android.client.util.TaxCodeUtils;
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

public class QrCodeGenerated extends BaseActivity implements HttpCallback<String> {

	/**
	 * A snapshot of the form taken by generatedQrCode. saveValues, uploadQrCode and
	 * openShowActivity all read these fields, so they must run after it.
	 */
	private String buyerName, buyerTax, addressPhone, bankAccount;
	private EditText buyerNameEdit, buyerTaxEdit, addressPhoneEdit, bankAccountEdit;
	/**
	 * Set in loadSavedValues and used by saveValues, so initViews must have run first.
	 */
	private SharedPreferences preferences;
	private LinearLayout formLayout;

	private void postQrCode(Map<String, String> params) {
		// Only the four form values are sent; no token is added to this request.
		Request httpRequest = new HttpRequest(AppConfig.getQrCodeUploadUrl(), RequestMethod.POST);
		httpRequest.add(params);
		// Request code 1; onResponse does not branch on the code.
		RequestManager.getInstance().send(activityContext, 1, httpRequest, this, null, true);

	}

	private void initViews() {

		formLayout = (LinearLayout) findViewById(R.id.generated_form_layout);
		buyerNameEdit = (EditText) findViewById(R.id.generated_name);
		buyerTaxEdit = (EditText) findViewById(R.id.generated_tax);
		addressPhoneEdit = (EditText) findViewById(R.id.generated_address_phone);
		bankAccountEdit = (EditText) findViewById(R.id.generated_bank_number);
		// The limits are 98 characters for name, address-phone and bank account, and 20 for the
		// tax code; each watcher gets its own field and the message to show.
		buyerNameEdit.addTextChangedListener(new InputLengthWatcher(this, 98, buyerNameEdit,
				"您输入长度过长"));
		buyerTaxEdit.addTextChangedListener(new InputLengthWatcher(this, 20, buyerTaxEdit,
				"最高输入20位税号"));
		addressPhoneEdit.addTextChangedListener(new InputLengthWatcher(this, 98, addressPhoneEdit,
				"您输入长度过长"));
		bankAccountEdit.addTextChangedListener(new InputLengthWatcher(this, 98, bankAccountEdit,
				"您输入长度过长"));
		// Must follow the field bindings, since it writes the saved text into them.
		loadSavedValues();
	}

	private void loadSavedValues() {
		// Also sets the title and makes a touch on the form hide the keyboard; only the name field
		// has its caret moved to the end.
		initTitleBar(R.string.qr_code_generated_title);
		// QrCodeShowActivity reads the same preference file and keys, so the names here must stay
		// in step with it.
		preferences = getSharedPreferences("QrCodeGenerated", Context.MODE_PRIVATE);
		buyerNameEdit.setText(preferences.getString("buyerName", ""));
		buyerTaxEdit.setText(preferences.getString("buyerTax", ""));
		addressPhoneEdit.setText(preferences.getString("addressPhone", ""));
		bankAccountEdit.setText(preferences.getString("bankAccount", ""));
		buyerNameEdit.setSelection(buyerNameEdit.getText().length());
		UiUtils.setHideKeyboardOnTouch(formLayout, this);
	}

	private void openShowActivity() {
		// Returns the four values in a Bundle under result code 2 and finishes.
		// QrCodeShowActivity's onActivityResult accepts this result when it started this screen
		// with request code 1.
		Intent intent = new Intent(this, QrCodeShowActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("buyerName", buyerName);
		bundle.putString("buyerTax", buyerTax);
		bundle.putString("addressPhone", addressPhone);
		bundle.putString("bankAccount", bankAccount);
		intent.putExtras(bundle);
		setResult(2, intent);
		finish();
	}

	final void uploadQrCode() {
		Map<String, String> map = new HashMap<String, String>();
		// The server parameter names are spelled exactly as here and differ from the preference
		// keys.
		map.put("buyer", buyerName);
		map.put("buyercode", buyerTax);
		map.put("adressphone", addressPhone);
		map.put("bankaccount", bankAccount);
		postQrCode(map);
	}

	private void saveValues() {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("buyerName", buyerName);
		editor.putString("buyerTax", buyerTax);
		editor.putString("addressPhone", addressPhone);
		editor.putString("bankAccount", bankAccount);
		// commit writes synchronously, so the values are stored before the result is returned, and
		// QrCodeShowActivity reads the same values from the file on its next start.
		editor.commit();
	}

	@Override
	public void onResponse(int code, Response<String> httpResponse) {

		Log.d("tag", "上传二维码=" + httpResponse.get());
		try {
			JSONObject jo = new JSONObject(httpResponse.get());
			// A success reply is only logged; rtCode "23" hands this activity to the token-refresh
			// callback, and any other code is ignored. A missing rtCode makes getString in the
			// second test throw, which lands in the catch.
			if (jo != null && jo.optString("rtCode") != null && jo.optString("rtCode").equals("0")) {
				Log.d("tag", "上传二维码成功!");
			} else if (jo.getString("rtCode").equals("23")) {
				AppConfig.refreshToken(activityContext, new GenerateTokenRetryCallback(this));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Log.d("tag", "上传二维码失败!");
		}
	}

	@Override
	public void onError(int requestCode, String url, Object tag, Exception e,
			int responseCode, long networkMillis) {
		// Network errors go to ErrorHandler; by then the screen may already be finishing, because
		// generatedQrCode finishes right after sending.
		ErrorHandler.handle(activityContext, e);
	}

	public void generatedQrCode(View view) {
		buyerName = buyerNameEdit.getText().toString();
		// Only the copied value is converted; the text in the tax field itself is left unchanged.
		buyerTax = TaxCodeUtils.lowerToUpper(buyerTaxEdit.getText().toString());
		addressPhone = addressPhoneEdit.getText().toString();
		bankAccount = bankAccountEdit.getText().toString();

		Log.d("tag", "LowerToUpperChange==" + buyerName + buyerTax + buyerTaxEdit.getText().toString()
				+ addressPhone + bankAccount);

		// All four values must be non-empty; whitespace-only input counts as filled because
		// nothing is trimmed.
		if (buyerName.equals("") || buyerTax.equals("") || addressPhone.equals("")
				|| bankAccount.equals("")) {
			this.showToast("请补全信息");
		} else {
			// Saving comes before the upload and the result, so the values persist even if the
			// upload fails.
			saveValues();
			uploadQrCode();
			//页面跳转
			openShowActivity();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qr_generated_layout);
		initViews();
	}
}
