/*
 * Lets a user change their password by entering the old one and the new one twice. submitReset
 * checks the input and then calls resetPassword. That method clears the per-attempt state and,
 * only when the network is available, shows a spinner and runs a ResetPasswordTask holding both
 * passwords on its own thread; otherwise it shows a toast. The back and confirm views get
 * listeners built with this activity, and initViews wires them after super.onCreate.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.BaseActivity;
import com.meltavan.mutation.android.client.util.NetworkUtils;

public class ResetPasswordActivity extends BaseActivity
{
	/**
	 * Set to this in initView and used as the owner of the progress dialog.
	 */
	Context context;
	ProgressDialog progressDialog;
	public boolean submitting = false;
	public boolean pendingRequest = false;
	public int errorCode = -1;
	protected String message = "";
	private boolean networkAvailable;
	
	private void resetPassword(String oldPassword, String newPassword)
	{
		// The stored state is cleared on every attempt, before the network check, so an earlier
		// result does not carry over.
		errorCode = -1;
		submitting = false;
		// check whether network available
		networkAvailable = NetworkUtils.isNetworkAvailable(this);
		// When offline, the method shows a toast only: no dialog appears and no thread starts.
		if(networkAvailable)
		{
			progressDialog = new ProgressDialog(context, R.style.ProgressDialogStyle);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progressDialog.setMessage("请稍候...");
			progressDialog.setIndeterminate(false);
			// The spinner can't be dismissed by touching outside it, and nothing in this method
			// dismisses it.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			
			// A new task object is made for each attempt and carries both passwords to the
			// background thread.
			ResetPasswordTask resetTask = new ResetPasswordTask(this);
			resetTask.setOldPassword(oldPassword);
			resetTask.setNewPassword(newPassword);
			new Thread(resetTask).start();
		}
		else
		{
			showToast(getString(R.string.toast_network_unavailable));
		}
	}

	private void initViews()
	{
		// set title name
		TextView title = (TextView) findViewById(R.id.title_tv);
		title.setText(getResources().getText(R.string.reset_password).toString());
		// set event listeners
		ImageView backBtn = (ImageView) findViewById(R.id.btn_back);
		backBtn.setOnClickListener(new ResetBackListener(this));
		TextView resetConfirmBtn = (TextView) findViewById(R.id.reset_confirm);
		resetConfirmBtn.setOnClickListener(new ResetSubmitListener(this));
	}

	@Override
	protected void initView()
	{
		context = this;
	}

	@Override
	protected void initListeners()
	{
	}

	@Override
	protected void initState()
	{
	}

	@Override
	protected void initExtra()
	{
	}
	
	/**
	 * The old password only has to be non-empty; the 4 to 20 length rule applies to the new one.
	 * Example: new "12345" with confirm "12346" passes the length check at 5 and then fails as a
	 * mismatch.
	 */
	public void submitReset()
	{
		/**
		 *  1、原密码、新密码、重复密码都不能为空。 
		 * 	2、新密码输入需要4-20位。
		 *	3、新密码和重复密码需要一致。
		 */
		String oldPwd = ((EditText) findViewById(R.id.reset_old_password)).getText().toString();
		if (oldPwd.length() <= 0)
		{
			showToast(getResources().getString(R.string.toast_old_password_empty));
			return;
		}

		String pwd = ((EditText) findViewById(R.id.reset_new_password)).getText().toString();
		if (pwd.length() <= 0)
		{
			showToast(getResources().getString(R.string.toast_password_empty));
			return;
		}
		if (pwd.length() < 4 || pwd.length() > 20)
		{
			showToast(getResources().getString(R.string.toast_password_invalid));
			return;
		}
		
		String confirmPwd = ((EditText) findViewById(R.id.reset_confirm_password)).getText().toString();
		if (confirmPwd.length() <= 0)
		{
			showToast(getResources().getString(R.string.toast_confirm_password_empty));
			return;
		}

		if (!pwd.equals(confirmPwd))
		{
			showToast(getResources().getString(R.string.toast_password_mismatch));
			return;
		}
		
		// Reached only after every check passes; each failed check has already shown its own toast
		// and returned.
		resetPassword(oldPwd, pwd);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.reset_password_activity);
		super.onCreate(savedInstanceState);
		// Listeners are wired after super.onCreate, once the layout set above is in place.
		initViews();
	}
}
