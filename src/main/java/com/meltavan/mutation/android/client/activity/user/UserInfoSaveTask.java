/*
 * Saves edited user info in the background and reports the result on the user info page.
 * EditSaveClickListener sets the User and calls execute with the request path and the encoded
 * pairs. onPreExecute then shows a saving spinner, initDatabase passes the strings and the user to
 * userStore.updateUser, and onPostExecute hands the Boolean to showResult.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.app.ProgressDialog;
import android.util.Log;

import com.meltavan.mutation.android.business.entity.User;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.task.DatabaseInitTask;

import java.util.ArrayList;
import java.util.List;

class UserInfoSaveTask extends DatabaseInitTask {
	
	final UserInfoActivity activity;
	
	/**
	 * setUser replaces this before execute. The default empty User is sent only if setUser is not
	 * called.
	 */
	private User user = new User();

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	UserInfoSaveTask(UserInfoActivity uiActivity) {
		activity = uiActivity;
	}

	@Override
	protected Boolean initDatabase(String... params) {
    	// The varargs are copied into a list in order, with the path first, because updateUser
    	// takes a List.
    	List paramList = new ArrayList();
     	for(String param : params) {
     		paramList.add(param);
     	}
     	Log.i("UserInfoActivity", "params:::"+paramList.toString());
     	
     	        	
     	// userStore is inherited and is initialised before each update.
     	userStore.init();
     	
     	return userStore.updateUser(paramList, getUser());
    }
	
	private ProgressDialog progressDialog;

	/**
	 * On success the fields are locked, their backgrounds reset and the button label set back to
	 * "编辑", which returns EditSaveClickListener to view mode. On failure the form stays editable,
	 * and the toast appends AppState.resultMessage.
	 */
	protected void showResult(Boolean result) {
		super.onPostExecute(result);
		// This is the dialog created in onPreExecute.
		progressDialog.dismiss();
		if (!result) {
    		activity.showToast("保存失败:"+AppState.resultMessage);
    	} else {
    		activity.setFieldsFocusable(false);
    		activity.setFieldsBackground(false);
    		activity.editButton.setText("编辑");
    		activity.showToast(activity.context.getString(R.string.modify_success));
    	}
	}

	protected void handleProgress(Integer... progresses) {
		Log.i("UserInfoActivity", "onProgressUpdate(Progress... progresses) called");
	}

	
	@Override
	protected void onCancelled() {
		// The dialog may not exist yet when cancellation comes before onPreExecute, so it is
		// checked first.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		Log.i("UserInfoActivity", "onCancelled() called");
	}

	@Override
	protected void onPostExecute(Boolean result) {
		showResult(result);
	}

	@Override
	protected void onPreExecute() {
		Log.i("UserInfoActivity", "onPreExecute() called");
		// The spinner is owned by the activity's current window and cannot be closed by a touch
		// outside it. showResult dismisses it.
		progressDialog = new ProgressDialog(activity.currentActivity,
				R.style.ProgressDialog);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog
				.setMessage(activity.context.getString(R.string.saving));// 设置自定义的Message
		progressDialog.setIndeterminate(false);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Integer... progresses) {
		handleProgress(progresses);
	}

}
