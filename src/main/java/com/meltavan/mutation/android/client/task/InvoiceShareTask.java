/*
 * Shares one invoice with the phone numbers passed to execute, then shows the outcome and closes
 * the invoice screens. shareInvoice sends the server a signed XML description of the invoice and a
 * URL-encoded message. onPreExecute shows a non-cancelable sending dialog. doInBackground passes
 * params[0] to shareInvoice, which builds the request and returns a result string for the user.
 * onPostExecute dismisses the dialog and toasts that string. It then finishes every open
 * InvoiceDetailActivity and InvoiceContactActivity and finally the context itself, so the context
 * must be an Activity.
 */
package com.meltavan.mutation.android.client.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.meltavan.mutation.android.business.entity.Invoice;
import com.meltavan.mutation.android.business.service.ApiClient;
import com.meltavan.mutation.android.business.service.InvoiceService;
import com.meltavan.mutation.android.business.util.CrashLogger;
import com.meltavan.mutation.android.business.util.Md5Util;
import com.meltavan.mutation.android.business.util.UrlUtil;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.MainApplication;
import com.meltavan.mutation.android.client.activity.invoice.InvoiceContactActivity;
import com.meltavan.mutation.android.client.activity.invoice.InvoiceDetailActivity;
import com.meltavan.mutation.android.client.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类用来完成分享发票功能
 */
public class InvoiceShareTask extends AsyncTask {
	private ProgressDialog progressDialog;
	String responseCode;
	String responseMessage;
	private String shareResult;
	private String messageText;
	Invoice invoice;
	InvoiceService invoiceStore = InvoiceService.getInstance();
	Context context;

	public InvoiceShareTask(Invoice invoice,Context context,String messageText) {
		this.invoice = invoice;
		this.context = context;
		this.messageText = messageText;
	}

	/**
	 * 将发票分享给指定手机号
	 * 
	 * @return 分享结果提示
	 */
	public String shareInvoice(String phones, Invoice invoice,Context context) {
		String industry = invoice.getTypecode();
		String code = invoice.getCode();
		StringBuilder xml = new StringBuilder();
		xml.append("<Invoicelist>").append("<item>").append("<industry>")
				.append(industry).append("</industry>").append("<code>")
				.append(code).append("</code>").append("</item>");

		// The signature covers only the XML up to the closing item tag, before the signature and
		// the closing root tag are added. For example, typecode A and code 123 sign
		// "<Invoicelist><item><industry>A</industry><code>123</code></item>".
		String signature = Md5Util.md5Hex(xml.toString());
		xml.append("<signature>").append(signature).append("</signature>")
				.append("</Invoicelist>");
		String invoiceXMl = xml.toString();
		Log.d("jia", "invoiceXMl-->" + invoiceXMl);

		List<String> uriParams = new ArrayList<String>();
		// The session id goes in the path and the token as a separate parameter; both come from
		// the invoice store.
		uriParams.add("/invoice/share.html;jsessionid="
				+ invoiceStore.getJsessionId());
		uriParams.add("token=" + invoiceStore.getToken());
		uriParams.add("phone=" + phones);
		uriParams.add("content=" + invoiceXMl);
		// Only the message is URL-encoded; phones and the XML content are added exactly as given.
		uriParams.add("msg=" + UrlUtil.urlEncode(messageText));
		JSONObject response = ApiClient.getInstance().request(uriParams);
		// A null response is reported as a network-error text instead of being parsed.
		if (response == null) {
			shareResult = "网络异常";
		} else {
			Log.d("jia", "shareInvoice--->" + response);
			try {
				responseCode = response.getString("rtCode");
				responseMessage = response.getString("rtMsg");
			} catch (JSONException e) {
				e.printStackTrace();
				CrashLogger.writeCrashLog("InvoiceSendAsyncTask",e);
			}
			// Code "0" maps to the share_success resource text; any other code shows the server's
			// rtMsg.
			if ("0".equals(responseCode)) {
				shareResult=context.getString(R.string.share_success);
			} else {
				shareResult = responseMessage;
			}
			// A null or empty result falls back to a fixed failure text, so the toast is never
			// blank.
			if(shareResult == null || shareResult.isEmpty()){
				shareResult ="发送失败";
			}
		}
		return shareResult;
	}

	protected String shareInBackground(String... params) {
		// params[0] is the phone string; calling execute with no arguments throws
		// ArrayIndexOutOfBoundsException here.
		return shareInvoice(params[0], invoice,context);
	}

	/**
	 * 回调主线程，显示分享结果并关闭发票相关页面
	 */
	protected void showShareResult(String shareResult) {
		if (null != progressDialog) { // 空指针判断
			progressDialog.dismiss(); // 取消对话框
		}
		UiUtils.showToast(context,shareResult);
		// The invoice screens are closed after both success and failure, because this runs for
		// every result.
		List<Activity> activities=MainApplication.getInstance().activities;
		for(Activity activity:activities){
			if(activity instanceof InvoiceDetailActivity||activity instanceof InvoiceContactActivity){
				activity.finish();
			}
		}
		((Activity)context).finish();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return shareInBackground(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		showShareResult((String) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Uses the default dialog style and cannot be cancelled, so the dialog stays until
		// onPostExecute dismisses it.
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(context.getString(R.string.sending));
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
}
