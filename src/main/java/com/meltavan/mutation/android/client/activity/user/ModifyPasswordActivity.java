/*
 * Takes a new password, typed twice, for a phone number handed over by the previous screen and
 * checks it on the device. If the checks pass, it starts passwordTask on a fresh thread. phone and
 * authCode are read from the intent extras "phone" and "et_authcode" in initState, and password is
 * filled in by validateInput before the thread starts. Both the back button and the hardware back
 * key lead to goToLogin, which opens LoginActivity and finishes this screen.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.BaseActivity;

public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {

	private TextView phoneText;
	private EditText newPasswordInput;
	EditText confirmPasswordInput;
	Button submitButton;
	private ImageView backButton;
	String phone, password, authCode;
	/**
	 * Both helpers are built once with this activity, when the instance is created, and every
	 * submit reuses the same passwordTask.
	 */
	Handler handler = new ModifyPasswordHandler(this);
	Runnable passwordTask = new ModifyPasswordRequest(this);
	
	@Override
	protected void initView() {
		phoneText = (TextView) findViewById(R.id.et_phone);
		newPasswordInput = (EditText) findViewById(R.id.et_new_password);
		confirmPasswordInput = (EditText) findViewById(R.id.et_confirm_password);
		submitButton = (Button) findViewById(R.id.btn_login);
		backButton = (ImageView) findViewById(R.id.btn_back);

		// Only the confirmation field is watched for text changes; the first password field has no
		// watcher.
		confirmPasswordInput.addTextChangedListener(new PasswordTextWatcher(this));
	}
	@Override
	protected void initListeners() {
	}

	public void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	protected void initState() {
		Intent intent = getIntent();
		phone = intent.getStringExtra("phone");
		authCode = intent.getStringExtra("et_authcode");	     
		phoneText.setText(phone);
	}
	
	@Override
	protected void initExtra() {
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
	
	/**
	 * The checks run in the order of the comment below, and the first failure shows a short toast
	 * and returns false. A length of 4 to 20 is inclusive: "abc" (3) is rejected and "abcd" (4)
	 * passes.
	 */
	public boolean validateInput() {
		/**
		 * 1、手机号、新密码、重复密码都不能为空。 2、密码输入需要4-20位。
		 *  3、新密码和重复密码需要一致。
		 */
		if (phone.length() <= 0) {
			showShortToast(this.getResources().getString(R.string.toast_phone_empty));
			return false;
		}
		// The field is set before it is checked, so it keeps the typed text even when validation
		// fails.
		password = newPasswordInput.getText().toString();
		if (password.length() <= 0) {
			showShortToast(this.getResources().getString(R.string.toast_password_empty));
			return false;
		}
		if (password.length() < 4 || password.length() > 20) {
			showShortToast(this.getResources().getString(R.string.toast_password_invalid));
			return false;
		}
		String confirmPassword = confirmPasswordInput.getText().toString();
		if (confirmPassword.length() <= 0) {
			showShortToast(this.getResources().getString(R.string.toast_confirm_password_empty));
			return false;
		}
		if (!password.equals(confirmPassword)) {
			showShortToast(this.getResources().getString(R.string.toast_password_mismatch));
			return false;
		}
		return true;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_login:
			// Validation runs on the UI thread, and only a valid form starts a new background
			// thread; each valid click starts another one.
			if (validateInput()) {
				new Thread(passwordTask).start();
			}
			break;
		case R.id.btn_back:
			// Routing the button through onKeyDown makes it behave exactly like the hardware back
			// key.
			onKeyDown(KeyEvent.KEYCODE_BACK, null);
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.modify_password_activity);
		super.onCreate(savedInstanceState);
	}
	
	final void goToLogin() {
		Intent intent = new Intent();				
		intent.setClass(this, LoginActivity.class);				
		startActivity(intent);
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always goes to the login screen, and the key is still passed to the superclass
		// afterwards.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			goToLogin();
		}
		return super.onKeyDown(keyCode, event);
	}
}
