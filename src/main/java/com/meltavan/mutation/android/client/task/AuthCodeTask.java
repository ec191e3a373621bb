/*
 * Requests an auth code for a phone number from the server and, when the server accepts it, opens
 * SkipAuthCodeActivity for that phone. onPreExecute shows a cancelable spinner dialog.
 * initDatabase sends the request and leaves the text for the toast in responseMessage: the
 * server's rtMsg, or a network-error string. onPostExecute passes the Boolean to
 * showAuthCodeResult, which dismisses the dialog and toasts responseMessage in both cases. The
 * phone field is written by initDatabase and read by showAuthCodeResult, so the request has to run
 * before the result is shown.
 */
package com.meltavan.mutation.android.client.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;

import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.business.service.ApiClient;
import com.meltavan.mutation.android.business.util.CrashLogger;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.user.SkipAuthCodeActivity;
import com.meltavan.mutation.android.client.util.NetworkUtils;
import com.meltavan.mutation.android.client.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AuthCodeTask extends DatabaseInitTask {
	private ProgressDialog progressDialog;
	private String responseMessage = "";
	private String exceptionMessage = "";
	Context activityContext;

	public AuthCodeTask(Context context) {
		this.activityContext = context;
	}

	@Override
    protected Boolean initDatabase(String... params) {
		// With no network, no request is sent and responseMessage becomes the err_code_network
		// resource text, so the failure toast still has something to show.
		if (NetworkUtils.isNetworkAvailable(activityContext)) {
			try {
				phone = params[0];
				List<String> uriParams = new ArrayList<String>();
				uriParams.add("/identifier/getidentifier.html");
				uriParams.add("r=" + phone);
				uriParams.add("type=5");
				uriParams.add("cv=" + AppState.settings.get("version"));
				JSONObject response = ApiClient.getInstance().request(uriParams);
				String responseCode = response.getString("rtCode");
				responseMessage = response.getString("rtMsg");
				// Only rtCode "0" or "20" can yield true, and then only when rtMsg is non-empty;
				// any other code falls through to false with rtMsg kept for the toast.
				if (responseCode.equals("0")||responseCode.equals("20")) {
					if (responseMessage == null || !(responseMessage.length() > 0)) {
						return false;
					} else {
						return true;
					}
				}
			} catch (Exception e) {
				// Any exception, including a missing rtCode or rtMsg key, ends in false, and
				// responseMessage keeps whatever value it already had.
				exceptionMessage = e.getMessage();
				CrashLogger.writeCrashLog("PhoneFragment",e);
			}
		} else {
			responseMessage = activityContext.getResources().getString(R.string.err_code_network);
		}
		return false;
	}
	
	protected void showAuthCodeResult(Boolean result) {
		super.onPostExecute(result);
		progressDialog.dismiss();
		// Both branches toast responseMessage; only the success branch also moves to the next
		// screen.
		if (!result) {
			UiUtils.showSingleToast(activityContext, responseMessage);
		} else {
			UiUtils.showSingleToast(activityContext, responseMessage);
			Intent authIntent = new Intent(activityContext, SkipAuthCodeActivity.class);
			// Carries the number that was sent to the server under the extra key "phone".
			authIntent.putExtra("phone", phone);
			activityContext.startActivity(authIntent);
		}
	}
	
	@Override
    protected void onPostExecute(Boolean result) {
		showAuthCodeResult(result);
	}
	
	private String phone;
	@Override
    protected void onPreExecute() {
		progressDialog = new ProgressDialog(activityContext, R.style.loadingDialog);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在获取验证码请稍后.....");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

}
