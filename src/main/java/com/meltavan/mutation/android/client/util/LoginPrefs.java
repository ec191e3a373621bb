/*
 * Thin wrapper over the private "login_pref" SharedPreferences file. Getters return empty text or
 * false when a key is absent, and setters commit at once. UserSession reads and writes the same
 * file, so key names must stay in step with it.
 */
package com.meltavan.mutation.android.client.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存的登录信息：用户名、密码（明文和MD5）、自动登录和已登录标记，存于SharedPreferences "login_pref"。
 */
public class LoginPrefs {
	private final SharedPreferences prefs;

	private LoginPrefs(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("login_pref", Context.MODE_PRIVATE);
	}

	public static LoginPrefs getInstance(Context context) {
		// Builds a new wrapper on each call. Every instance opens the same named preferences, so
		// all of them see the same values.
		return new LoginPrefs(context);
	}

	public String getUserName() {
		return prefs.getString("username", "");
	}

	public void setUserName(String userName) {
		prefs.edit().putString("username", userName).commit();
	}

	public String getPassword() {
		return prefs.getString("password", "");
	}

	public void setPassword(String password) {
		prefs.edit().putString("password", password).commit();
	}

	public String getEncryptedPassword() {
		return prefs.getString("encrypted_password", "");
	}

	public void setEncryptedPassword(String encryptedPassword) {
		prefs.edit().putString("encrypted_password", encryptedPassword).commit();
	}

	public boolean isAutoLogin() {
		// Defaults to false, so auto-login stays off until it is set explicitly.
		return prefs.getBoolean("auto_login", false);
	}

	public void setAutoLogin(Boolean autoLogin) {
		// putBoolean unboxes the Boolean parameter, so passing null throws NullPointerException;
		// the same applies to setLoggedIn.
		prefs.edit().putBoolean("auto_login", autoLogin).commit();
	}

	public void setLoggedIn(Boolean loggedIn) {
		prefs.edit().putBoolean("logged_in", loggedIn).commit();
	}
}
