/*
 * Holds process-wide static state that pages read and flip directly: login flags, refresh flags,
 * banner position and cached lists. It also builds the server endpoint URLs from the server_url
 * resource. token, jsessionid and userid are not fields here but entries in AppState.settings, so
 * these accessors and ApiClient see the same values. An expired login is recovered through
 * loginAgain. It posts the saved credentials and hands the reply to SilentLoginCallback, which
 * stores the new session and then calls whichever callback type the caller supplied.
 */
package com.meltavan.mutation.android.client;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.business.util.Md5Util;
import com.meltavan.mutation.android.client.model.IndustryInfo;
import com.meltavan.mutation.android.client.model.UserInfo;
import com.meltavan.mutation.android.client.util.DeviceInfo;
import com.meltavan.mutation.android.client.util.LoginPrefs;
import com.meltavan.mutation.android.client.util.http.HttpRequest;
import com.meltavan.mutation.android.client.util.http.RequestManager;
import com.yolanda.nohttp.RequestMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局配置和状态：服务端接口地址（都在字符串资源server_url的服务端地址之下）、登录状态、
 * token/jsessionid/用户id（与旧版共用AppState.settings）、登录过期后的重新登录，以及各页面共用的刷新标记。
 */
public class AppConfig {
	/** 是否已登录 */
	public static boolean isLoggedIn = false;
	public static boolean autoLogin = false;
	/** 长连接服务是否在运行 */
	public static boolean longConnectionRunning = false;
	/** 首页轮播图当前位置 */
	public static int bannerPosition = 0;
	/** 本地分页每页条数 */
	public static int pageSize = AppState.pageSize;
	/** 0：需要同步通讯录，同步后为1 */
	public static int contactSyncFlag = 0;
	/** 当前用户企业的税号 */
	public static String taxpayerId = "";
	/** 行业列表（首次用到时从服务端取） */
	public static List<IndustryInfo> industries = new ArrayList<IndustryInfo>();
	/** 应用信息："version"为版本名，"versionCode"为版本号 */
	public static Map<String, String> appInfo = new HashMap<String, String>();

	// 数据变化后需要刷新的标记
	public static boolean dataChanged, homeDataChanged, noticeListChanged, noticeSubmitted, needRefresh,
			needRefreshDetail, needRefreshManageInfo, needRefreshNotice, needRefreshRefused, needRefreshWaiting,
			refreshStatusZero, refreshStatusTwo, refreshTypeOne;

	static {
		// The instance can be null if this class loads before the application object exists. In
		// that case appInfo stays empty, and the "cv" parameters built below come out null.
		MainApplication app = MainApplication.getInstance();
		if (app != null) {
			try {
				// Flag 0 asks only for the basic package info, which includes versionName and
				// versionCode.
				PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
				appInfo.put("version", info.versionName);
				appInfo.put("versionCode", String.valueOf(info.versionCode));
			} catch (PackageManager.NameNotFoundException e) {
				// If the lookup fails, appInfo keeps no version entries.
				e.printStackTrace();
			}
		}
	}

	// ---------- token、jsessionid、用户id：与旧版共用AppState.settings ----------

	public static String getToken() {
		return setting("token");
	}

	public static void setToken(String token) {
		AppState.settings.put("token", token);
	}

	public static void setJsessionId(String jsessionId) {
		AppState.settings.put("jsessionid", jsessionId);
	}

	public static String getUserId() {
		return setting("userid");
	}

	public static void setUserId(String userId) {
		AppState.settings.put("userid", userId);
	}

	/**
	 * Missing keys come back as "" rather than null, so callers can call length() or equals on the
	 * result without a null check.
	 */
	private static String setting(String key) {
		String value = AppState.settings.get(key);
		return value == null ? "" : value;
	}

	// ---------- 登录 ----------

	/**
	 * 用保存的账号登录的参数：用户名、MD5密码、设备标识（即加密数据的密钥）、版本名，不强制登录
	 */
	public static Map<String, String> getLoginParams(Context context) {
		// The password sent is taken from the stored MD5 value first. Only when that is empty and
		// a plain password exists is it hashed here. When both are empty, "pwd" is sent as "".
		LoginPrefs prefs = LoginPrefs.getInstance(context);
		String password = prefs.getEncryptedPassword();
		if (password.length() == 0 && prefs.getPassword().length() > 0) {
			password = Md5Util.md5Hex(prefs.getPassword());
		}
		// The device id is looked up once and then cached in the shared settings, so every later
		// login sends the same value.
		String mobileId = AppState.settings.get("deviceID");
		if (mobileId == null) {
			mobileId = DeviceInfo.getDeviceId(context);
			AppState.settings.put("deviceID", mobileId);
		}
		// LinkedHashMap keeps the insertion order, so the form fields go out in a fixed order.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("name", prefs.getUserName());
		params.put("pwd", password);
		params.put("mobileid", mobileId);
		params.put("cv", appInfo.get("version"));
		// "0" is sent as the force flag on every login built here.
		params.put("force", "0");
		return params;
	}

	/** 取服务端配置的参数：版本号 */
	public static Map<String, String> getConfigParams(Context context) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		// This sends the numeric version code, while the login parameters send the version name.
		params.put("cv", appInfo.get("versionCode"));
		return params;
	}

	/** 保存登录标记 */
	public static void saveLoginState(Context context) {
		LoginPrefs.getInstance(context).setLoggedIn(isLoggedIn);
	}

	/** 企业信息（企业名称、税号）不完整，需要引导用户补充；没有保存的资料也算不完整 */
	public static boolean needsCompleteInfo(UserInfo info) {
		// Example: a company "A" with tax code "" is incomplete, and so is a null info object;
		// only two non-empty values pass.
		return info == null || info.getCompany() == null || info.getCompany().length() == 0
				|| info.getTaxCode() == null || info.getTaxCode().length() == 0;
	}

	/*
	 * 登录过期（rtCode "23"）：用保存的账号重新登录，保存新的token和jsessionid后回调，由调用方重发请求。
	 * 以下几个方法只是回调类型不同。
	 */

	public static void reLogin(Context context, LoginSuccessCallback callback) {
		loginAgain(context, callback);
	}

	public static void relogin(Context context, AfterLoginCallback callback) {
		loginAgain(context, callback);
	}

	public static void refreshToken(Context context, AccountChangeListener callback) {
		loginAgain(context, callback);
	}

	public static void handleTokenExpired(Context context, AfterLoginCallback callback) {
		loginAgain(context, callback);
	}

	public static void handleSessionExpired(Activity activity, AfterLoginCallback callback) {
		loginAgain(activity, callback);
	}

	/**
	 * The callback is passed on untyped; SilentLoginCallback checks its type when the reply
	 * arrives. A failed login calls no callback, so the caller's request is not retried in a loop.
	 */
	private static void loginAgain(Context context, Object callback) {
		HttpRequest request = new HttpRequest(getLoginUrl(), RequestMethod.POST);
		request.add(getLoginParams(context));
		RequestManager.getInstance().send(context, 0, request, new SilentLoginCallback(context, callback), null, false);
	}

	// ---------- 接口地址 ----------

	private static String url(String path) {
		// MainApplication.getInstance() must be non-null by the time any URL getter runs, or this
		// call throws.
		return MainApplication.getInstance().getString(R.string.server_url) + path;
	}

	public static String getLoginUrl() {
		return url("/user/login.html");
	}

	public static String getConfigUrl() {
		return url("/app/getconfig.html");
	}

	public static String getIndustryListUrl() {
		return url("/user/getindustry.html");
	}

	public static String getIndustrySearchUrl() {
		return url("/user/searchindustry.html");
	}

	public static String getUpdateUserInfoUrl() {
		return url("/user/updateuserinfo.html");
	}

	/** 应用介绍页（网页） */
	public static String getIntroUrl() {
		return url("/app/intro.html");
	}

	/** 发票查验页（网页），已带"?"，可直接接"&fpdm=..&fphm=.." */
	public static String getInvoiceCheckUrl() {
		// The query string already starts here, so callers append further parameters with '&', not
		// '?'.
		return url("/invoice/check.html?client=android");
	}

	public static String getUserInfoBindUrl() {
		return url("/user/bindenterprise.html");
	}

	public static String getEnterpriseQueryUrl() {
		return url("/enterprise/getenterprise.html");
	}

	public static String getQueryEnterpriseUrl() {
		return url("/enterprise/queryenterprise.html");
	}

	public static String getCompanyInfoUrl() {
		return url("/enterprise/getcompanyinfo.html");
	}

	public static String getQueryInfoUrl() {
		return url("/enterprise/queryinfo.html");
	}

	public static String getCardListUrl() {
		return url("/card/getcardlist.html");
	}

	public static String getCardDetailUrl() {
		return url("/card/getcarddetail.html");
	}

	public static String getContactCardUrl() {
		return url("/card/getcontactcard.html");
	}

	public static String getSendCardUrl() {
		return url("/card/sendcard.html");
	}

	public static String getQrCodeUploadUrl() {
		return url("/qrcode/upload.html");
	}

	public static String getCollectListUrl() {
		return url("/collect/getcollectlist.html");
	}

	public static String getInvoiceUrl() {
		return url("/invoice/getinvoices.html");
	}

	public static String getSummaryListUrl() {
		return url("/invoice/getsummarylist.html");
	}

	public static String getDetailListUrl() {
		return url("/invoice/getdetaillist.html");
	}

	public static String getInvoiceListUrl() {
		return url("/invoice/getinvoicelist.html");
	}

	public static String getInvoiceDetailListUrl() {
		return url("/invoice/getinvoicedetaillist.html");
	}

	public static String getExpressQueryUrl() {
		return url("/express/query.html");
	}

	public static String getExpressCompanyUrl() {
		return url("/express/autonumber.html");
	}

	public static String getBindExpressUrl() {
		return url("/express/bind.html");
	}

	public static String getNoticeDetailUrl() {
		return url("/notice/getnoticedetail.html");
	}

	public static String getNoticeProductUrl() {
		return url("/notice/getnoticeproduct.html");
	}

	public static String getNoticeSubmitUrl() {
		return url("/notice/submit.html");
	}

	public static String getReNoticeUrl() {
		return url("/notice/renotice.html");
	}

	public static String getSendNoticeUrl() {
		return url("/notice/sendnotice.html");
	}

	public static String getPendingNoticeListUrl() {
		return url("/notice/getpendingnotice.html");
	}
}
