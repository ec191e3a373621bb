/*
 * Loads a user's collect summaries and details in the background and appends them to two lists
 * owned by the caller, showing a spinner dialog while it runs. onPreExecute builds and shows the
 * dialog on the UI thread, doInBackground delegates to loadCollects, and onPostExecute delegates
 * to onLoadFinished. onLoadFinished dismisses the dialog and hands the outcome to the listener, so
 * the dialog field is only set once execution has started.
 */
package com.meltavan.mutation.android.client.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.meltavan.mutation.android.business.entity.CollectDetail;
import com.meltavan.mutation.android.business.entity.CollectSummary;
import com.meltavan.mutation.android.business.service.CollectService;
import com.meltavan.mutation.android.client.R;

import java.util.List;

public class CollectLoadTask extends AsyncTask<String, Integer, Boolean> {
	private ProgressDialog progressDialog;
	private CollectLoadListener listener = null;
	protected CollectService collectStore = CollectService.getInstance();
	private String userId;
	private List<CollectSummary> summaries;
	private List<CollectDetail> details;
	Context context;

	public CollectLoadTask(Context context, String userId,
			List<CollectSummary> summaries, List<CollectDetail> details,
			CollectLoadListener listener) {
		this.context = context;
		this.listener = listener;
		this.userId = userId;
		this.summaries = summaries;
		this.details = details;
		collectStore.ensureDependencies(); // ensure dependencies are
												// initialized
	}

	/**
	 * Both sync calls run before either list is touched, so the caller's lists grow only when both
	 * results are non-null. If either is null, neither list changes and false is returned. The
	 * params are not read.
	 */
	protected Boolean loadCollects(String... params) {
		Boolean result = false;
		List<CollectSummary> sumaries = collectStore
				.syncCollectSummaries(userId);
		List<CollectDetail> detailList = collectStore
				.syncCollectDetails(userId);
		if (sumaries != null && detailList != null) {
			summaries.addAll(sumaries);
			details.addAll(detailList);
			result = true;
		}
		return result;
	}

	/**
	 * Runs on the UI thread and calls the listener without a null check, so the constructor needs
	 * a non-null listener.
	 */
	protected void onLoadFinished(Boolean result) {
		progressDialog.dismiss();
		listener.onResult(result);
		super.onPostExecute(result);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return loadCollects(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onLoadFinished(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The dialog is cancelable, so back press closes it, but the background load keeps
		// running.
		progressDialog = new ProgressDialog(context,	R.style.loadingDialog);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在加载.....");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.show();
	}

}
