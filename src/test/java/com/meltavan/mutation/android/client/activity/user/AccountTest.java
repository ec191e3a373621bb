package com.meltavan.mutation.android.client.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavan.mutation.android.AppTestBase;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.MainActivity;
import com.meltavan.mutation.android.client.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The account screens: register, forgotten password, user info, reset password, log out, feedback, contacts. */
public class AccountTest extends AppTestBase {

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Starts the app as a device does (splash screen); returns the screen it opens. */
	private Intent startApp() {
		return waitForStart(start(SplashActivity.class, new Intent()));
	}

	/** Types the login form and waits for the screen it opens. */
	private Intent logIn(String name, String password) {
		LoginActivity login = start(LoginActivity.class, new Intent());
		type(login, R.id.etvUserId, name);
		type(login, R.id.etvPassword, password);
		login.findViewById(R.id.login).performClick();
		return waitForStart(login);
	}

	private static void assertOpens(Class<?> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
	}

	@Test
	public void registerFromLoginThenLogInWithNewAccount() {
		startApp();
		LoginActivity login = start(LoginActivity.class, new Intent());
		login.findViewById(R.id.registbutton).performClick();
		Intent next = shadowOf(login).getNextStartedActivity();
		assertOpens(RegistActivity.class, next);
		RegistActivity regist = start(RegistActivity.class, next);

		regist.findViewById(R.id.textViewProtocol).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("用户服务协议", text(regist, R.id.navigationTitle));
		assertTrue(text(regist, R.id.protocolTextView).length() > 20);
		regist.onBackPressed();
		ShadowLooper.idleMainLooper();
		regist.findViewById(R.id.textViewPermission).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("数据应用许可协议", text(regist, R.id.navigationTitle));
		regist.onBackPressed();
		ShadowLooper.idleMainLooper();
		assertEquals("注册", text(regist, R.id.navigationTitle));

		type(regist, R.id.editTextPhone, "1360013");
		regist.findViewById(R.id.textViewAuthcode).performClick();
		assertEquals(app.getString(R.string.validate_phone), ShadowToast.getTextOfLatestToast());
		type(regist, R.id.editTextPhone, "13600136000");
		regist.findViewById(R.id.textViewAuthcode).performClick();
		waitFor(() -> "验证码已经发送到上述号码上，请您注意查收！".equals(ShadowToast.getTextOfLatestToast()));
		type(regist, R.id.editTextAuthcode, server.lastAuthCode("13600136000"));
		type(regist, R.id.editTextPassword, "abcd12");
		type(regist, R.id.editTextConfirmpassword, "abcd12");
		regist.findViewById(R.id.buttonRegister).performClick();
		next = shadowOf(regist).getNextStartedActivity();
		assertOpens(LoginActivity.class, next);
		assertEquals("RegistActivity", next.getStringExtra("regist"));

		assertOpens(MainActivity.class, logIn("13600136000", "abcd12"));
	}
}
