/*
 * Launch screen that records device and package details in AppState. When the network is up it
 * runs a version check; when it is not, it navigates after a two-second delay. It also provides
 * package-visible steps. login sends stored credentials to the login endpoint, autoLogin marks the
 * user logged in and starts an index sync, and isFirstRun reports a first launch or a new version.
 */
package com.meltavan.mutation.android.client.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import com.meltavan.mutation.android.business.service.ApiClient2;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.business.util.CrashLogger;
import com.meltavan.mutation.android.business.util.StringUtil;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.user.LoginActivity;
import com.meltavan.mutation.android.client.util.LoginPrefs;
import com.meltavan.mutation.android.client.util.NetworkUtils;
import com.meltavan.mutation.android.client.task.IndexSyncTask;
import com.meltavan.mutation.android.client.task.VersionCheckTask;
import com.meltavan.mutation.android.client.util.DeviceInfo;
import com.meltavan.mutation.android.client.util.UiUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

public class SplashActivity extends BaseActivity {
	static String TAG = "SplashActivity";
	Context context;

	private String deviceId;

	Intent loginIntent;
	private ApiClient2 userService = ApiClient2.getInstance();

	private SplashLoadTask loginTask;
	private final int splashDelay = 2000; // 2 seconds
	protected boolean loaded = false;
	Intent guideIntent;
	private boolean hasNetwork;

	/**
	 * Builds the message from the ErrorInfo extra, if any, then the exception text with its first
	 * % replaced by the result code; e.g. ErrorInfo "x" with code 1002 gives "x," followed by that
	 * text with 1002 in place of %.
	 */
	private void showErrorToast(int result, Intent intent) {
		StringBuilder msg = new StringBuilder(256);
		if (intent != null) {
			String errInfo = intent.getStringExtra("ErrorInfo");
			if ((errInfo != null) && (errInfo.length() != 0)) {
				msg.append(errInfo);
				msg.append(",");
			}
		}

		String resultInfo = getString(R.string.exception_text);
		if (resultInfo != null) {
			msg.append(StringUtil.replaceFirstChar(resultInfo, '%', String.valueOf(result)));
		}

		if (msg.length() != 0)
			Toast.makeText(this, msg.toString(), Toast.LENGTH_LONG).show();
	}

	
	/**
	 * With a network it starts SplashLoadTask on the login path with key=value arguments: name,
	 * stored encrypted password, device id, app version and the force flag. Without one it shows
	 * the network error and opens the login screen marked as coming from here.
	 */
	final void login(String force) {		
		String username = LoginPrefs.getInstance(context).getUserName();
		String password = LoginPrefs.getInstance(context).getEncryptedPassword();

		hasNetwork = NetworkUtils.isNetworkAvailable(SplashActivity.this);
		if (hasNetwork) {
			this.loginTask = new SplashLoadTask(this);
			loginTask.setContext(context);
			Log.i("tag","cv="+AppState.settings.get("version"));
			loginTask.execute("/user/login.html", "name=" + username, "pwd="
					+ password, "mobileid=" + deviceId,"cv="+AppState.settings.get("version"),"force="+force);
		} else {
			UiUtils.showToast(this, getString(R.string.api_network_error));
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("from", "SplashActivity");
			startActivity(intent);
			UiUtils.finishWithAnimation(this);
		}
	}

	

	/**
	 * True when isFirstIn was never cleared or the stored versionCode differs, e.g. stored "12"
	 * against current "13". loadDeviceInfo must have set versionCode first.
	 */
	final boolean isFirstRun() {
		SharedPreferences prefs = getSharedPreferences("first_pref",
				MODE_PRIVATE);
		boolean isFirst = prefs.getBoolean("isFirstIn", true);
		String versionCode = AppState.settings.get("versionCode");
		String firstRunVersionCode = prefs.getString("versionCode", "");
		boolean newVersion = !versionCode.equals(firstRunVersionCode);

		return isFirst || newVersion;
	}

	/**
	 * Stores brand, model, OS release, version name and version code as a string; if the package
	 * lookup fails, the error is logged and none of these keys are set.
	 */
	private void loadDeviceInfo() {
		try {
			PackageManager manager = this.getPackageManager();
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			AppState.settings.put("brand", android.os.Build.BRAND);
			AppState.settings.put("model", android.os.Build.MODEL);
			AppState.settings.put("sdk", android.os.Build.VERSION.RELEASE);
			AppState.settings.put("version", info.versionName);
			AppState.settings.put("versionCode", ""
					+ info.versionCode);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			CrashLogger.writeCrashLog(TAG, e);
		}
	}

	
	/**
	 * Encodes the stored plain password with ApiClient2.encode and saves it as the encrypted
	 * password and in AppState under currentpwd, next to the user name. It then marks the user
	 * logged in and syncs indexes with SplashMainCallback.
	 */
	final void autoLogin() {
		String pwdMd5 = userService.encode(LoginPrefs.getInstance(context)
				.getPassword());
		LoginPrefs.getInstance(context).setEncryptedPassword(pwdMd5);
		AppState.settings.put("currentname", LoginPrefs.getInstance(this.context)
				.getUserName());
		AppState.settings.put("currentpwd", LoginPrefs.getInstance(this.context)
				.getEncryptedPassword());

		LoginPrefs.getInstance(context).setLoggedIn(Boolean.valueOf(true));
		// 重新加载index
		IndexSyncTask itask = new IndexSyncTask(this.context, new SplashMainCallback(
				this));
		itask.execute();
	}

	@Override
	protected void initView() {
		// login, autoLogin and the version check all read this context field.
		context = this;
		deviceId = DeviceInfo.getDeviceId(context);
		Log.i("tag", deviceId + "");
		AppState.settings.put("deviceID", deviceId);

	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void initState() {
	}

	@Override
	protected void initExtra() {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result from a started activity finishes the splash; codes of 1000 or more first show
		// an error toast.
		if (resultCode >= 1000) {
			showErrorToast(resultCode, data);
			finish();
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs initView, which sets context and deviceId before they are used
		// below.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 友盟统计
	      MobclickAgent.updateOnlineConfig(getApplicationContext());
	      MobclickAgent.openActivityDurationTrack(false);
	      AnalyticsConfig.enableEncrypt(true);
		loadDeviceInfo();
		
		// currentActivity is set by super.onCreate above; without a network,
		// SplashDirectNavigateRunnable runs after splashDelay, which is 2000 ms.
		if (NetworkUtils.isNetworkAvailable(currentActivity)) {
			VersionCheckTask task=new VersionCheckTask(context, new SplashCheckCallback(SplashActivity.this));
			task.execute();
		} else {
			Handler centerHandler = new Handler();
			centerHandler.postDelayed(new SplashDirectNavigateRunnable(
					SplashActivity.this), splashDelay);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
