/*
 * Robolectric tests that drive the newer request layer and screens against the local test server
 * from AppTestBase, whose tables the tests edit to force each case. Before each test,
 * resetNewerState clears the static AppConfig flags and the UserSession singleton. logIn walks the
 * splash, guide and login screens so that a token is saved. sendIndustryList records each reply's
 * rtCode in replies and, on "23", calls AppConfig.reLogin with a callback that sends the request
 * again, so a successful recovery leaves two entries. settle keeps the looper running so that a
 * test can assert that nothing more arrived.
 */
package com.meltavan.mutation.android.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.yolanda.nohttp.rest.Response;
import com.meltavan.mutation.android.AppTestBase;
import com.meltavan.mutation.android.client.activity.AutoUpdateActivity;
import com.meltavan.mutation.android.client.activity.ForceLogoutActivity;
import com.meltavan.mutation.android.client.activity.ForceUpdateActivity;
import com.meltavan.mutation.android.client.activity.GuidePager;
import com.meltavan.mutation.android.client.activity.MaskActivity;
import com.meltavan.mutation.android.client.activity.SplashActivity;
import com.meltavan.mutation.android.client.activity.user.APPIntroActivity;
import com.meltavan.mutation.android.client.activity.user.AboutUsActivity;
import com.meltavan.mutation.android.client.activity.user.LoginActivity;
import com.meltavan.mutation.android.client.service.LongConnectionService;
import com.meltavan.mutation.android.client.session.UserSession;
import com.meltavan.mutation.android.client.util.http.HttpCallback;
import com.meltavan.mutation.android.client.util.http.HttpRequest;
import com.meltavan.mutation.android.client.util.http.RequestManager;
import com.yolanda.nohttp.RequestMethod;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The newer generation's core: re-login on an expired token, the request layer, its user screens. */
public class NewerCoreTest extends AppTestBase {
	/**
	 * Only passed as an extra and compared with the data of the view intent that a page starts;
	 * nothing is downloaded.
	 */
	private static final String APK = "http://127.0.0.1:18080/download/app-release.apk";
	/** rtCode of each reply to the industry list request, or "error <responseCode>". */
	private final List<String> replies = new ArrayList<>();

	/**
	 * Puts every test back to logged out with no long connection, whatever an earlier test left in
	 * the static state.
	 */
	@Before
	public void resetNewerState() throws Exception {
		// Tests that check these flags going false depend on starting from false here.
		AppConfig.isLoggedIn = false;
		AppConfig.longConnectionRunning = false;
		// Reflection is needed because the field is private; passing null as the target to set
		// works because the field is static.
		Field session = UserSession.class.getDeclaredField("instance");
		session.setAccessible(true);
		session.set(null, null); // a new process has no session object of an earlier test's app
	}

	private void logIn() {
		// With no saved session the splash starts the guide, so waitForStart's returned intent is
		// the one that builds GuidePager.
		GuidePager guide = start(GuidePager.class, waitForStart(start(SplashActivity.class, new Intent())));
		guide.findViewById(R.id.skipButton).performClick();
		// The skip button starts the login screen, which is taken from the guide's recorded
		// started activities.
		LoginActivity login = start(LoginActivity.class, shadowOf(guide).getNextStartedActivity());
		((EditText) login.findViewById(R.id.etvUserId)).setText("13800138000");
		((EditText) login.findViewById(R.id.etvPassword)).setText("123456");
		// The account must exist in the server's users table, since the later tests read and edit
		// its row.
		login.findViewById(R.id.login).performClick();
		// Returns once the login screen starts its next activity, which happens only after the
		// login reply has been handled.
		waitForStart(login);
	}

	/** Sends a newer request as the screens do: on "23" logs in again and sends it again. */
	private void sendIndustryList() {
		// Each call builds a fresh request and reads the current token, so a resend after re-login
		// carries the new token, not the expired one.
		HttpRequest request = new HttpRequest(AppConfig.getIndustryListUrl(), RequestMethod.POST);
		request.add("token", AppConfig.getToken());
		// What 0 and a null tag; the callback is run on the main looper, which waitFor drives.
		RequestManager.getInstance().send(app, 0, request, new HttpCallback<String>() {
			@Override
			public void onResponse(int what, Response<String> response) {
				// rtCode throws if the body is not JSON with that key, which fails the test
				// instead of recording a bad entry.
				String code = rtCode(response.get());
				replies.add(code);
				// The callback's argument is ignored: the refused re-login test shows that a
				// failed re-login never reaches this resend.
				if ("23".equals(code)) {
					AppConfig.reLogin(app, ok -> sendIndustryList());
				}
			}

			@Override
			public void onError(int what, String url, Object tag, Exception e, int responseCode, long millis) {
				// Only the HTTP status is kept, so a transport failure shows up as an entry that
				// both reLogin tests would reject.
				replies.add("error " + responseCode);
			}
		}, null, false);
	}

	private static String rtCode(String json) {
		try {
			return new JSONObject(json).getString("rtCode");
		} catch (org.json.JSONException e) {
			// The raw body becomes the assertion message, so a failure shows what the server sent.
			throw new AssertionError(json, e);
		}
	}

	/** Runs the main looper for a second, so that anything still on its way is delivered. */
	private static void settle() {
		// The end time is fixed once, so waitFor keeps pumping for about one second, whatever gets
		// delivered.
		long end = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	@Test
	public void expiredTokenLogsInAgainWithSavedAccountAndRequestIsSentAgain() {
		logIn();
		String oldToken = AppConfig.getToken();
		// Emptying sessions makes the saved token unknown, so the first reply is "23" while the
		// saved account still logs in.
		server.table("sessions").clear(); // the server no longer knows the token
		sendIndustryList();
		// Expected sequence: "23" from the stale token, then "0" from the resend made after
		// reLogin succeeded.
		waitFor(() -> replies.size() == 2);
		assertEquals("23", replies.get(0));
		assertEquals("0", replies.get(1));
		assertTrue(AppConfig.isLoggedIn);
		// The new token must differ from the old one and be the only session row, proving the
		// resend used the token from re-login.
		assertFalse(AppConfig.getToken().equals(oldToken));
		assertEquals(AppConfig.getToken(), server.table("sessions").get(0).get("token"));
	}

	@Test
	public void refusedReLoginShowsMessageAndDoesNotSendAgain() {
		logIn();
		server.table("sessions").clear();
		// Replacing the stored password value makes the saved account's re-login fail with the
		// wrong-credentials message.
		server.table("users").get(0).put("pwd", "0123456789abcdef0123456789abcdef"); // changed elsewhere
		sendIndustryList();
		assertEquals("登录已失效，请重新登录：用户名或密码错误", waitForToast());
		// Waits a second after the toast so that a late resend would still appear in replies
		// before the size is checked.
		settle();
		assertEquals(1, replies.size());
		// A refused re-login must create no session and must leave the app logged out.
		assertTrue(server.table("sessions").isEmpty());
		assertFalse(AppConfig.isLoggedIn);
	}

	/**
	 * Shows that a request cancelled before the looper runs never reaches its callback, and that
	 * an HTTP 404 comes through onError with its what, tag and URL.
	 */
	@Test
	public void cancelledRequestIsNotDeliveredAndHttpErrorReachesOnError() {
		HttpRequest cancelled = new HttpRequest(AppConfig.getConfigUrl(), RequestMethod.POST);
		// The cast selects the Object overload; the boxed 42L is later matched by
		// cancelBySign(42L).
		cancelled.setCancelSign((Object) 42L);
		// Swapping the path segment gives a URL the server answers with 404, and the test later
		// checks that it ends in /app/none.html.
		HttpRequest missing = new HttpRequest(AppConfig.getConfigUrl().replace("getconfig", "none"), RequestMethod.POST);
		List<String> got = new ArrayList<>();
		HttpCallback<String> callback = new HttpCallback<String>() {
			@Override
			public void onResponse(int what, Response<String> response) {
				got.add("response " + what);
			}

			@Override
			public void onError(int what, String url, Object tag, Exception e, int responseCode, long millis) {
				got.add("error " + what + " " + tag + " " + responseCode + " " + url.endsWith("/app/none.html"));
			}
		};
		RequestManager.getInstance().send(app, 1, cancelled, callback, null, true);
		// Cancelling right after send and before any looper turn is what keeps request 1 from
		// being delivered.
		RequestManager.getInstance().cancelBySign(42L);
		RequestManager.getInstance().send(app, 2, missing, callback, "tag", true);
		// The first delivery is the 404; settle then gives the cancelled request time to show up
		// if it had not really been dropped.
		waitFor(() -> !got.isEmpty());
		settle();
		// Exactly one entry: "error", what 2, tag "tag", status 404, and true for the URL check.
		assertEquals("[error 2 tag 404 true]", got.toString());
	}

	@Test
	public void forceLogoutShowsMessageClearsSessionAndReloginOpensLogin() {
		logIn();
		// Set explicitly so the assertion after start proves that the page itself clears the flag.
		AppConfig.isLoggedIn = true;
		ForceLogoutActivity page = start(ForceLogoutActivity.class,
				new Intent(app, ForceLogoutActivity.class).putExtra("message", "您的账号已在另一台手机登录"));
		assertTrue(texts(page.getWindow().getDecorView()).contains("您的账号已在另一台手机登录"));
		assertFalse(AppConfig.isLoggedIn);
		// The page stops the long-connection service through an intent whose action is the
		// service's class name.
		assertEquals("com.meltavan.mutation.android.client.service.LongConnectionService",
				shadowOf(app).getNextStoppedService().getAction());
		// Relogin starts the login screen and finishes this page.
		page.findViewById(R.id.force_logout_relogin).performClick();
		Intent login = shadowOf(page).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertTrue(page.isFinishing());
		LoginActivity screen = start(LoginActivity.class, login);
		// The login screen keeps the saved user id even though the session is gone.
		assertEquals("13800138000", ((EditText) screen.findViewById(R.id.etvUserId)).getText().toString());
		// the saved session is gone: the next start asks for the login again
		assertEquals(LoginActivity.class.getName(),
				waitForStart(start(SplashActivity.class, new Intent())).getComponent().getClassName());
	}

	@Test
	public void autoUpdateShowsMessageConfirmOpensLinkCancelCloses() {
		// The msg extra holds a backslash followed by n as two characters; the page shows them as
		// a real line break, as the next assertion proves.
		AutoUpdateActivity page = start(AutoUpdateActivity.class, new Intent(app, AutoUpdateActivity.class)
				.putExtra("msg", "1.新增名片\\n2.修复已知问题").putExtra("url", APK));
		assertEquals("1.新增名片\n2.修复已知问题",
				((TextView) page.findViewById(R.id.lay_update_msg_content)).getText().toString());
		page.findViewById(R.id.btn_confirm).performClick();
		Intent view = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(APK, view.getDataString());
		// Confirm opens the link but keeps the page; only cancel finishes it.
		assertFalse(page.isFinishing());
		page.findViewById(R.id.btn_cancel).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void forceUpdateOpensDownloadAndBackKeyDoesNotLeave() {
		ForceUpdateActivity page = start(ForceUpdateActivity.class,
				new Intent(app, ForceUpdateActivity.class).putExtra("url", APK));
		page.findViewById(R.id.force_update_question_yes).performClick();
		Intent view = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(APK, view.getDataString());
		// onKeyDown returns true for back, so the key is consumed and the page stays open, forcing
		// the update.
		assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(page.isFinishing());
	}

	@Test
	public void aboutShowsVersion() {
		AboutUsActivity page = start(AboutUsActivity.class, new Intent());
		List<String> shown = texts(page.getWindow().getDecorView());
		// The shown texts go into the message so that a failure lists what was on screen.
		assertTrue(shown.toString(), shown.contains("关于我们") && shown.contains("V 1.0"));
		page.findViewById(R.id.common_back).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void introLoadsItsPage() throws Exception {
		APPIntroActivity page = start(APPIntroActivity.class, new Intent());
		assertTrue(texts(page.getWindow().getDecorView()).contains("应用介绍"));
		assertEquals(View.GONE, page.findViewById(R.id.btn_right).getVisibility());
		// The WebView is not in the layout itself: it is the first child of the webView_user
		// container.
		WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webView_user)).getChildAt(0);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals(AppConfig.getIntroUrl(), url);
		// Fetches the loaded URL to check that the server really serves an HTML page with the
		// intro title.
		HttpURLConnection page2 = (HttpURLConnection) new URL(url).openConnection();
		assertTrue(page2.getContentType().startsWith("text/html"));
		try (InputStream in = page2.getInputStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<title>应用介绍</title>"));
		}
	}

	@Test
	public void maskPagesAdvanceThenClose() {
		MaskActivity page = start(MaskActivity.class, new Intent());
		View first = page.findViewById(R.id.rl_mask_first_page), second = page.findViewById(R.id.rl_mask_second_page);
		// The first tap hides the first mask page and shows the second; the second tap finishes
		// the activity.
		page.findViewById(R.id.ib_next).performClick();
		assertEquals(View.GONE, first.getVisibility());
		assertEquals(View.VISIBLE, second.getVisibility());
		assertFalse(page.isFinishing());
		page.findViewById(R.id.ib_next).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void longConnectionHeldWhileServiceRuns() {
		ServiceController<LongConnectionService> service = Robolectric.buildService(LongConnectionService.class).create();
		// webSocketClient is static, so the test reads it directly; creating the service opens the
		// connection and sets longConnectionRunning.
		waitFor(() -> LongConnectionService.webSocketClient.isConnected());
		assertTrue(AppConfig.longConnectionRunning);
		// Destroying the service must both close the socket and clear the flag.
		service.destroy();
		assertFalse(AppConfig.longConnectionRunning);
		assertFalse(LongConnectionService.webSocketClient.isConnected());
	}
}
