/*
 * Uploads one notice text to the server while a non-cancelable spinner dialog is shown. On
 * success, it starts a background thread that resyncs notices through UploadSyncRunnable. The
 * server's code and message are written into AppState. The Boolean outcome goes to an
 * UploadListener on the UI thread after the dialog is dismissed.
 */
package com.meltavan.mutation.android.client.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.meltavan.mutation.android.business.service.ApiClient;
import com.meltavan.mutation.android.business.service.NoticeService;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.client.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadNoticeTask extends AsyncTask<String, Integer, Boolean> {

	protected String message = "";
	private ProgressDialog progressDialog;
	private ApiClient api = ApiClient.getInstance();
	NoticeService noticeStore = NoticeService.getInstance();
	private UploadListener listener = null;
	boolean done = false;
	Context context;

	public UploadNoticeTask(Context context, UploadListener listener) {
		this.context = context;
		this.listener = listener;
	}

	protected Boolean uploadInBackground(String... notices) {
		// Only the first string passed to execute is uploaded.
		return uploadNotice(notices[0]);
	}

	protected void onUploadFinished(Boolean result) {
		progressDialog.dismiss();
		listener.onResult(result);
		super.onPostExecute(result);
	}

	public boolean uploadNotice(String noticeMess) {
		boolean uploadDone = false;

		// 发送请求
		List<String> urlParameters = new ArrayList<String>();
		urlParameters.add("/notice/upload.html;jsessionid="
				+ api.getJsessionId());// 设置请求的url
		urlParameters.add("token=" + api.getToken());// 设置token
		// The notice text is joined into the parameter as given, with no encoding here.
		urlParameters.add("content=" + noticeMess);// 设置请求参数
		JSONObject reply = api.request(urlParameters); // Upload notice
																// to server

		if (reply == null) {
			// With no reply, resultCode becomes "19" and resultMessage keeps its previous value.
			AppState.resultCode = String.valueOf(19);
		} else {
			try {
				String code = reply.getString("rtCode");
				AppState.resultMessage = reply.getString("rtMsg");
				AppState.resultCode = code;
				// Only rtCode "0" counts as success. The resync runs on its own thread, so the
				// task returns true without waiting for it, and the sync's outcome is not
				// reported.
				if (code.equals("0")) {
					Thread uploadSyncThread = new Thread(
							new UploadSyncRunnable(this));// Sync notices from
															// server
					uploadSyncThread.start();
					uploadDone = true;
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return uploadDone;
	}

	@Override
	protected Boolean doInBackground(String... notices) {
		return uploadInBackground(notices);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onUploadFinished(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(context, R.style.loadingDialog);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage(context.getString(R.string.notice_uploading));
		progressDialog.setIndeterminate(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.show();

	}

}
