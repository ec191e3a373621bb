/*
 * Login screen whose views come from activity_login: initView fills the name field from saved
 * prefs, and initListeners shares one click listener among login, forgot-password and register and
 * adds a visibility toggle on the eye icon. login opens a non-cancelable progress dialog and hands
 * the request to a LoginTask, which reads progressDialog back to dismiss it on failure. Back
 * presses are counted in clickCount, with LoginResetTask scheduled after the first one.
 */
package com.meltavan.mutation.android.client.activity.user;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavan.mutation.android.business.service.ApiClient2;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.BaseActivity;
import com.meltavan.mutation.android.client.activity.MainApplication;
import com.meltavan.mutation.android.client.util.LoginPrefs;

import java.util.Timer;

/**
 * 登录页：用户名、密码（可切换明文显示），登录成功后同步首页索引并进入首页；另有忘记密码和注册入口。
 * 连按两次返回键退出应用。
 */
public class LoginActivity extends BaseActivity {
	EditText nameInput;
	EditText passwordInput;
	ImageView eyeIcon;
	boolean passwordVisible = false;
	boolean loginRequested = false;
	boolean networkAvailable = false;
	/**
	 * Created anew by each login call; LoginTask dismisses this instance when login fails, so it
	 * must be set before the task runs.
	 */
	ProgressDialog progressDialog;
	int clickCount = 0;

	/**
	 * 用户名和密码都不能为空，否则提示并返回false
	 */
	boolean checkInput() {
		// The name is trimmed before the check, so a name of only spaces counts as empty; the
		// password is checked untrimmed.
		if (TextUtils.isEmpty(nameInput.getText().toString().trim())) {
			showToast(getString(R.string.login_name_empty));
			return false;
		}
		if (TextUtils.isEmpty(passwordInput.getText().toString())) {
			showToast(getString(R.string.login_password_empty));
			return false;
		}
		return true;
	}

	/**
	 * 以输入的用户名和MD5密码登录，force为"1"时强制登录
	 */
	void login(String force) {
		progressDialog = new ProgressDialog(this, R.style.loadingDialog);
		progressDialog.setMessage(getString(R.string.login_progress));
		progressDialog.setCancelable(false);
		progressDialog.show();
		String name = nameInput.getText().toString().trim();
		String password = passwordInput.getText().toString();
		LoginTask task = new LoginTask(this, name, password);
		task.setContext(this);
		// The first task parameter is the request path and the rest are name=value pairs; only the
		// password sent goes through ApiClient2's encode, while LoginTask keeps the raw password
		// to store in prefs.
		task.execute("/user/login.html", "name=" + name, "pwd=" + ApiClient2.getInstance().encode(password),
				"mobileid=" + AppState.settings.get("deviceID"),
				"cv=" + AppState.settings.get("version"), "force=" + force);
	}

	@Override
	protected void initView() {
		nameInput = (EditText) findViewById(R.id.etvUserId);
		passwordInput = (EditText) findViewById(R.id.etvPassword);
		eyeIcon = (ImageView) findViewById(R.id.imgPassword);
		nameInput.setText(LoginPrefs.getInstance(this).getUserName());
	}

	@Override
	protected void initListeners() {
		LoginClickListener listener = new LoginClickListener(this);
		((Button) findViewById(R.id.login)).setOnClickListener(listener);
		((TextView) findViewById(R.id.forgetpassword)).setOnClickListener(listener);
		((TextView) findViewById(R.id.registbutton)).setOnClickListener(listener);
		eyeIcon.setOnClickListener(new PasswordVisibilityListener(this));
	}

	@Override
	protected void initState() {
	}

	@Override
	protected void initExtra() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set, so this precedes
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 第一次提示，3秒内再按一次退出
			if (clickCount++ == 0) {
				// The condition saw the count before the increment, so this branch runs only when
				// it was 0; any later press before a reset exits the app.
				showToast(getString(R.string.quit_msg));
				new Timer().schedule(new LoginResetTask(this), 3000);
			} else {
				MainApplication.getInstance().exitApp();
			}
			// Returning true consumes the back key, so the default handling never finishes the
			// activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
