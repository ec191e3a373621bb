/*
 * Syncs the details of one invoice, chosen by the invoiceCode given at construction, while a
 * cancelable spinner dialog is shown. onPreExecute creates and shows the dialog. doInBackground
 * opens the local database, initializes ApiClient2 and the invoice store, and returns the store's
 * sync result. onPostExecute dismisses the dialog and reports the Boolean to the
 * InvoiceDetailSyncCallback; any exception is logged and turned into false.
 */
package com.meltavan.mutation.android.client.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.meltavan.mutation.android.business.service.ApiClient2;
import com.meltavan.mutation.android.business.service.ConnectivityChecker;
import com.meltavan.mutation.android.business.service.InvoiceService;
import com.meltavan.mutation.android.business.util.CrashLogger;
import com.meltavan.mutation.android.client.R;

/**
 * 存储引擎同步发票详情异步任务
 */
public class InvoiceDetailSyncTask extends AsyncTask {
	protected String errorMessage = "";
	protected ApiClient2 databaseHelper = ApiClient2.getInstance();
	protected InvoiceService invoiceStore = InvoiceService.getInstance();
	private InvoiceDetailSyncCallback listener = null;
	private ProgressDialog progressDialog;
	private String invoiceCode = "";
	boolean done = false;
	Context context;

	public InvoiceDetailSyncTask(Context context, String invoiceCode,
			InvoiceDetailSyncCallback listener) {
		this.context = context;
		this.listener = listener;
		this.invoiceCode = invoiceCode;
	}

	/**
	 * 同步发票详情
	 * 
	 * @return 是否同步成功
	 */
	protected Boolean syncInvoiceDetails(String... params) {
		try {
			boolean isConnected = ConnectivityChecker.getInstance().openDatabase(
					context);
			// If the local database cannot be opened, no sync is attempted and errorMessage
			// records the reason.
			if (!isConnected) {
				errorMessage = "连接本地数据库失败";
				return Boolean.valueOf(false);
			}
			// 初始化数据库
			databaseHelper.init();
			// 初始化调用的存储引擎
			invoiceStore.ensureInitialized();
			// The invoiceCode field, not the execute arguments, selects which invoice's details
			// are synced.
			boolean synced = invoiceStore.syncInvoiceDetails(invoiceCode);
			Log.i("tag", "=========synInvoiceDetails:" + synced);
			return synced;
		} catch (Exception e) {
			errorMessage = e.getMessage();
			CrashLogger.writeCrashLog("InvoiceDetailAsyncTask", e);
		}
		return Boolean.valueOf(false);
	}

	protected void notifyResult(Boolean result) {
		// progressDialog is assigned in onPreExecute, which AsyncTask runs before the background
		// work, so it is set by the time this runs after execute.
		progressDialog.dismiss();
		listener.onResult(result);
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// Arguments are copied into a String[]; a non-String argument throws ArrayStoreException.
		return syncInvoiceDetails(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

	@Override
	protected void onPostExecute(Object result) {
		// syncInvoiceDetails always returns a Boolean, so the cast holds.
		notifyResult((Boolean) result);
	};

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(context, R.style.loadingDialog);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("正在加载.....");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		progressDialog.show();

	}
}
