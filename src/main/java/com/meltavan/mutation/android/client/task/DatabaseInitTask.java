/*
 * Opens the local database on a background thread, then initializes the user profile, invoice,
 * collect and notice services in that order. It returns whether all of it succeeded. No
 * onPostExecute or listener is defined, so the Boolean result is not delivered anywhere by this
 * class. context must be set through setContext before execute, because the database open needs
 * it.
 */
package com.meltavan.mutation.android.client.task;

import android.content.Context;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.Toast;

import com.meltavan.mutation.android.business.service.ApiClient2;
import com.meltavan.mutation.android.business.service.CollectService;
import com.meltavan.mutation.android.business.service.ConnectivityChecker;
import com.meltavan.mutation.android.business.service.InvoiceService;
import com.meltavan.mutation.android.business.service.NoticeService;
import com.meltavan.mutation.android.business.util.CrashLogger;

public class DatabaseInitTask extends AsyncTask<String, Integer, Boolean> {
	Context context;
	protected String errorMessage = "";
	
	protected ApiClient2 userStore = ApiClient2.getInstance(); // User profile
																// store

	protected InvoiceService invoiceStore = InvoiceService.getInstance();

	protected CollectService collectStore = CollectService.getInstance();

	protected NoticeService noticeStore = NoticeService.getInstance();

	boolean initialized = false;

	protected Boolean initDatabase(String... users) {
		try {
			// A failed open returns false before any service is touched, with the error text left
			// in errorMessage.
			if (!ConnectivityChecker.getInstance().openDatabase(context)) {
				errorMessage = "连接本地数据库失败";
				return Boolean.FALSE;
			}

			userStore.init(); // ensure user is first initialized
			invoiceStore.ensureInitialized(); // ensure invoices are first
												// initialized
			collectStore.ensureDependencies(); // ensure needed modules are
												// initialized
			noticeStore.ensureInitialized(); // ensure notices are first
												// initialized

			return Boolean.TRUE;

		} catch (Exception e) {
			// Catches an exception from any of the four init calls; errorMessage takes its
			// message, which may be null.
			errorMessage = e.getMessage();
			CrashLogger.writeCrashLog("CommonAsyncTask", e);
			return Boolean.FALSE;
		}
	}
	
	
	public void setContext(Context context) {
		this.context = context;
	}
	
	protected void showToast(String toastMessage) {
		Toast toast = Toast.makeText(context, toastMessage,	Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return initDatabase(params);
	}

}
