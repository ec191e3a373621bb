/*
 * Process-wide singleton over one preferences file. Account, password, auto-login and online state
 * go through LoginPrefs, while the user id and the badge flags are written straight into the same
 * "login_pref" file. Every setter uses commit, which writes synchronously, so there is nothing
 * left to flush later.
 */
package com.meltavan.mutation.android.client.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.util.LoginPrefs;

/**
 * 保存的账号和会话标记。账号、密码、自动登录和在线标记与LoginPrefs共用同一份保存（"login_pref"），
 * 两代界面读到的是同一个账号；另存当前用户id和首页各入口的“新”标记。每次设置都立即写入。
 */
public class UserSession {
	private static UserSession instance;
	private final LoginPrefs loginPrefs;
	private final SharedPreferences prefs;

	private UserSession(Context context) {
		loginPrefs = LoginPrefs.getInstance(context);
		prefs = context.getApplicationContext().getSharedPreferences("login_pref", Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized, so concurrent first calls still create only one instance. The first caller's
	 * context is the one used; later contexts are ignored.
	 */
	public static synchronized UserSession getInstance(Context context) {
		if (instance == null) {
			instance = new UserSession(context);
		}
		return instance;
	}

	/** 用户输入的密码（明文） */
	public String getPassword() {
		// Reads LoginPrefs' password key.
		return loginPrefs.getPassword();
	}

	/** 保存发给服务端的密码（MD5） */
	public void setPassword(String encryptedPassword) {
		// Writes LoginPrefs' encrypted_password key, which is separate from the password key that
		// getPassword reads.
		loginPrefs.setEncryptedPassword(encryptedPassword);
	}

	public boolean isAutoLogin() {
		return loginPrefs.isAutoLogin();
	}

	public void setAutoLogin(boolean autoLogin) {
		loginPrefs.setAutoLogin(autoLogin);
	}

	public void setOnline(boolean online) {
		// Maps to LoginPrefs' logged_in flag.
		loginPrefs.setLoggedIn(online);
	}

	/** 保存当前登录用户的id */
	public void setAccount(String userId) {
		// This "account" key holds the user id and is distinct from LoginPrefs' "username" key.
		prefs.edit().putString("account", userId).commit();
	}

	/** 本次登录的用户id，未登录时为上次保存的用户id */
	public String getUserId() {
		String userId = AppConfig.getUserId();
		// AppConfig.getUserId must not return null, since length() is called on it. When it
		// returns a non-empty id, that id is used; otherwise the saved account is returned, or
		// empty text if none was saved.
		return userId.length() > 0 ? userId : prefs.getString("account", "");
	}

	public void setInvoiceListBadge(boolean show) {
		// Each badge has its own key in the shared file, and this class only writes them.
		prefs.edit().putBoolean("badge_invoice_list", show).commit();
	}

	public void setIncomeBadge(boolean show) {
		prefs.edit().putBoolean("badge_income", show).commit();
	}

	public void setPendingBadge(boolean show) {
		prefs.edit().putBoolean("badge_pending", show).commit();
	}

	public void setCollectBadge(boolean show) {
		prefs.edit().putBoolean("badge_collect", show).commit();
	}

	/** 每次设置已立即写入，这里无需再写 */
	public void save() {
	}
}
