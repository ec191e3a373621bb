/*
 * Second step of password recovery: shows the phone number from the "phone" extra, reads the typed
 * auth code and, once it passes validateInput, starts a VerifyAuthCodeThread built with this
 * activity. goToModifyPassword hands phone and authCode to ModifyPasswordActivity under "phone"
 * and "et_authcode", the keys that activity reads, and leaves this screen open. The back key opens
 * ForgetPasswordActivity with the phone number.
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

import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.BaseActivity;
import com.meltavan.mutation.android.client.util.UiUtils;

public class SkipAuthCodeActivity extends BaseActivity implements View.OnClickListener
{
	private TextView phoneView;
	private View authCodeInput;
	private Button nextButton;
	private ImageView backButton;
	private TextView titleView;
	/**
	 * Read from the input in initState and again on every confirm click, so goToModifyPassword
	 * sends the latest code checked.
	 */
	String authCode;
	String phone;
	Handler handler = new AuthCodeHandler(this);

	@Override
	protected void initView()
	{
		phoneView = (TextView) findViewById(R.id.phone_number);
		authCodeInput = findViewById(R.id.et_auth_code_input);
		nextButton = (Button) findViewById(R.id.btn_login);
		backButton = (ImageView) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.title_tv);
		// set title name
		((TextView)findViewById(R.id.title_tv)).setText("忘记密码");
	}
	
	/**
	 * Unlike the new-password screen, a null phone is caught here. The code argument comes from
	 * getText().toString(), so only its length is checked.
	 */
	public Boolean validateInput(String authCode)
	{
		if (phone == null || phone.length() <= 0)
		{
			UiUtils.showSingleToast(SkipAuthCodeActivity.this, this.getResources().getString(R.string.toast_phone_empty));
			return false;
		}
		if (authCode.length() <= 0)
		{
			UiUtils.showSingleToast(SkipAuthCodeActivity.this, this.getResources().getString(R.string.toast_auth_code_empty));
			return false;
		}
		return true;
	}

	@Override
	protected void initListeners()
	{
		// A view holds just one click listener, and initExtra also sets this, so whichever of the
		// two runs later decides the back button's handler.
		backButton.setOnClickListener(new ForgetPasswordClickListener(this));
	}

	@Override
	protected void initState()
	{
		titleView.setText("获取验证码");
		authCode = ((EditText)authCodeInput).getText().toString();
		// get phone from last activity.
		Intent intent = getIntent();
		phone = intent.getStringExtra("phone");
		phoneView.setText(phone);
	}
	
	@Override
	protected void initExtra()
	{
		nextButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

	}

	public void verifyAuthCode()
	{
		// Every call starts a new thread; nothing here prevents two verifications from running at
		// once.
		Thread verifyAuthCodeThread = new VerifyAuthCodeThread(SkipAuthCodeActivity.this);
		verifyAuthCodeThread.start();
	}
	
	public void goToModifyPassword()
	{
		Intent intent = new Intent(SkipAuthCodeActivity.this, ModifyPasswordActivity.class);
		intent.putExtra("phone", phone);
		// The extra keys must stay equal to those read in ModifyPasswordActivity.initState, or
		// that screen gets null values.
		intent.putExtra("et_authcode", authCode);
		startActivity(intent);
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.btn_login:
			// The code is re-read at click time, because the value from initState reflects the
			// field before the user typed.
			authCode = ((EditText)authCodeInput).getText().toString();
			if(validateInput(authCode))
				verifyAuthCode();
			break;
		case R.id.btn_back:
			onKeyDown(KeyEvent.KEYCODE_BACK, null);
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		setContentView(R.layout.skip_auth_code_activity);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the previous recovery screen with the phone number so it can be shown again,
		// then still passes the key to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(SkipAuthCodeActivity.this, ForgetPasswordActivity.class);
			intent.putExtra("phone", phone);
			startActivity(intent);
		}
		return super.onKeyDown(keyCode, event);
	}
}
