/*
 * Sends one feedback submission through FeedbackService in the background and passes the Boolean
 * outcome to a FeedbackListener on the UI thread. Exceptions become false, with their message kept
 * in errorMessage.
 */
package com.meltavan.mutation.android.client.task;

import android.content.Context;
import android.os.AsyncTask;

import com.meltavan.mutation.android.business.service.FeedbackService;
import com.meltavan.mutation.android.business.util.CrashLogger;

public class FeedbackTask extends AsyncTask<String, Integer, Boolean> {

	protected String errorMessage = "";
	Context context;
	protected FeedbackService feedbackService = FeedbackService.getInstance();
	
	private FeedbackListener listener = null;

	public FeedbackTask(Context context, FeedbackListener listener) {
		this.context = context;
		this.listener = listener;
	}

	protected Boolean submitFeedback(String... feedback) {
		try {
			// Expects at least two strings and passes them in order to sendFeedback. With fewer,
			// the array access throws, and the catch turns that into false.
			return feedbackService.sendFeedback(feedback[0], feedback[1]);
		} catch (Exception e) {
			errorMessage = e.getMessage();
			CrashLogger.writeCrashLog("FeedbackAsyncTask", e);
			return Boolean.FALSE;
		}
	}

	protected void onSubmitResult(Boolean result) {
		listener.onResult(result);
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return submitFeedback(params);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		onSubmitResult(result);
	}

}
