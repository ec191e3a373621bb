/*
 * Screen shown when the user is forced out. onCreate finds its views, then clears the login state:
 * the session is marked offline with auto-login off and saved, the long-connection service is
 * stopped, the AppConfig flags are reset and AccountStore is cleared. It then shows the message
 * extra and wires the relogin and exit buttons. Back is swallowed, so leaving the screen goes
 * through one of the two buttons.
 */
package com.meltavan.mutation.android.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.BaseActivity;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.db.AccountStore;
import com.meltavan.mutation.android.client.session.UserSession;

public class ForceLogoutActivity extends BaseActivity {
	private TextView exitButton, reloginButton;
	private TextView messageView;
	private String message;

	private void initViews() {
		exitButton = (TextView) findViewById(R.id.force_logout_exit);
		reloginButton = (TextView) findViewById(R.id.force_logout_relogin);
		messageView = (TextView) findViewById(R.id.force_logout_message);
	}

	private void logout() {
		UserSession us = UserSession.getInstance(activityContext);
		us.setOnline(false);
		us.setAutoLogin(false);
		us.save();

		Intent stopIntent = new Intent(
				"com.meltavan.mutation.android.client.service.LongConnectionService");
		// setPackage makes the action-only intent explicit to this app, which stopService requires
		// from Android 5.0 onward.
		stopIntent.setPackage(activityContext.getPackageName());
		activityContext.stopService(stopIntent);

		AppConfig.isLoggedIn = false;
		AppConfig.autoLogin = false;

		AccountStore.clear(activityContext);

		// Runs last because it needs the views that initViews looked up.
		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		message = intent.getStringExtra("message");
		// Without the extra, the layout's own text is kept.
		if (message != null)
			messageView.setText(message);
		reloginButton.setOnClickListener(new ReloginClickListener(this));
		exitButton.setOnClickListener(new ExitClickListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_force_logout);
		initViews();
		logout();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		switch (keyCode) {
		// Consumes back without finishing, overriding BaseActivity's finish-on-back.
		case KeyEvent.KEYCODE_BACK:
			flag = true;
			break;
		default:
			flag = super.onKeyDown(keyCode, event);
			break;
		}
		return flag;
	}
}
