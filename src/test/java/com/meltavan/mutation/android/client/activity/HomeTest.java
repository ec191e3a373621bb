/*
 * Drives MainDragableActivity against the test server, checking auto-login, version prompts, menu
 * routing, the banner and drag reordering. logIn() saves an account through the splash and login
 * screens, then starts the home with a "from" extra of "SplashActivity" and polls until
 * AppConfig.isLoggedIn turns true. AppConfig statics and the UserSession singleton outlive each
 * activity, so reset() clears them before every test. Clicks are checked by reading the next
 * started Intent from the activity's shadow, so target screens are named by class and not
 * launched.
 */
package com.meltavan.mutation.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.meltavan.mutation.android.AppTestBase;
import com.meltavan.mutation.android.client.AppConfig;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.codegenerated.QrCodeShowActivity;
import com.meltavan.mutation.android.client.activity.collect.CollectListWithDataBaseActivity;
import com.meltavan.mutation.android.client.activity.income.InvoiceIncomeActivity;
import com.meltavan.mutation.android.client.activity.invoice.InvoiceListActivity;
import com.meltavan.mutation.android.client.activity.invoicecheck.InvoiceCheckActivity;
import com.meltavan.mutation.android.client.activity.merchants.SweepMerchantsNewNoticeActivity;
import com.meltavan.mutation.android.client.activity.notice.NoticeMethodSelectActivity;
import com.meltavan.mutation.android.client.activity.pendingnotice.PendingNoticeListActivity;
import com.meltavan.mutation.android.client.activity.user.LoginActivity;
import com.meltavan.mutation.android.client.activity.user.UserInfoActivity;
import com.meltavan.mutation.android.client.db.AccountStore;
import com.meltavan.mutation.android.client.session.UserSession;
import com.meltavan.mutation.android.client.util.LoginPrefs;
import com.zbar.lib.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** The newer home (MainDragableActivity): auto-login, config, its menus, banner and drag order. */
public class HomeTest extends AppTestBase {

	/**
	 * Runs before every test because the static fields cleared in reset() keep their values
	 * between tests in the same JVM.
	 */
	@Before
	public void resetNewerState() throws Exception {
		reset();
	}

	/** What a new process starts with: the newer generation's statics. */
	public static void reset() throws Exception {
		AppConfig.isLoggedIn = false;
		AppConfig.industries.clear();
		AppConfig.longConnectionRunning = false;
		AppConfig.bannerPosition = 0;
		// The private singleton field is nulled by reflection so the next UserSession.getInstance
		// builds a fresh object; if the field is renamed, getDeclaredField throws and every test
		// fails in setup.
		Field session = UserSession.class.getDeclaredField("instance");
		session.setAccessible(true);
		session.set(null, null); // a new process has no session object of an earlier test's app
	}

	/**
	 * With null no "from" extra is put and the home starts logged out, as in the menu, banner and
	 * drag tests; logIn passes "SplashActivity", which is the start that triggers the
	 * saved-account login.
	 */
	static MainDragableActivity home(String from) {
		Intent intent = new Intent();
		if (from != null) {
			intent.putExtra("from", from);
		}
		return start(MainDragableActivity.class, intent);
	}

	/** Saves the account through the login screen. */
	static void saveAccount(String name, String password) {
		// The splash is run until it starts its next screen, as on a real launch, before the login
		// screen is used.
		waitForStart(start(SplashActivity.class, new Intent()));
		LoginActivity login = start(LoginActivity.class, new Intent());
		((EditText) login.findViewById(R.id.etvUserId)).setText(name);
		((EditText) login.findViewById(R.id.etvPassword)).setText(password);
		login.findViewById(R.id.login).performClick();
		// Blocks until the login screen starts its next activity, which happens only after the
		// login request has come back, so the account is stored when this returns.
		waitForStart(login);
	}

	/** Saves the account, then starts the home as a launch would: it logs in with the saved account. */
	public static MainDragableActivity logIn(String name, String password) {
		saveAccount(name, password);
		MainDragableActivity home = home("SplashActivity");
		// The home logs in in the background, so the flag is polled; callers get the activity only
		// once the token and profile are set.
		waitFor(() -> AppConfig.isLoggedIn);
		return home;
	}

	/**
	 * Each call takes one Intent off the shadow's queue, so successive calls report clicks in the
	 * order they were made; null means the click started nothing.
	 */
	private static String next(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	private static View menuItem(MainDragableActivity home, int position) {
		RecyclerView list = (RecyclerView) home.findViewById(R.id.mRecyclerView);
		// findViewHolderForAdapterPosition returns null for a position that is not laid out, so
		// this needs all five menu rows on screen.
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	private static void clickGrid(MainDragableActivity home, int position) {
		GridView grid = (GridView) home.findViewById(R.id.menu_grid_view);
		// The grid position is passed as both position and id, matching how the adapter is clicked
		// by a user.
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	@Test
	public void autoLoginStoresTokenAndProfileAndRefusedAccountOpensLogin() {
		logIn("13800138000", "123456");
		// The server adds a row to "sessions" per login, so the last row carries the token of the
		// login that just ran.
		assertEquals(server.table("sessions").get(server.table("sessions").size() - 1).get("token"),
				AppConfig.getToken());
		assertEquals("13800138000", AccountStore.getUserInfo(app).getPhone());
		assertTrue(UserSession.getInstance(app).isAutoLogin());
		// The session count proves the next start logs in again on the server instead of reusing
		// the stored token.
		int sessions = server.table("sessions").size();
		// Clearing the flag makes the waitFor below depend on the new login setting it again.
		AppConfig.isLoggedIn = false;
		home("SplashActivity"); // the saved password still logs in on the next start
		waitFor(() -> AppConfig.isLoggedIn && server.table("sessions").size() == sessions + 1);

		AppConfig.isLoggedIn = false;
		// Changing the server-side password makes the saved one fail, so the home must open the
		// login screen, stay logged out and switch auto-login off in LoginPrefs.
		server.table("users").get(0).put("pwd", "0123456789abcdef0123456789abcdef"); // changed elsewhere
		MainDragableActivity home = home("SplashActivity");
		assertEquals(LoginActivity.class.getName(), waitForStart(home).getComponent().getClassName());
		assertFalse(AppConfig.isLoggedIn);
		assertFalse(LoginPrefs.getInstance(app).isAutoLogin());
	}

	@Test
	public void configWithNewerVersionOpensUpdateAndUnusableVersionOpensForceUpdate() {
		// The server now reports version code 2, which makes the home open AutoUpdateActivity with
		// the download url and the release notes as extras.
		server.setLatestVersion(2, "2.0", "http://127.0.0.1:18080/download/app-release.apk");
		Intent update = waitForStart(home("SplashActivity"));
		assertEquals(AutoUpdateActivity.class.getName(), update.getComponent().getClassName());
		assertEquals("http://127.0.0.1:18080/download/app-release.apk", update.getStringExtra("url"));
		assertTrue(update.getStringExtra("msg").contains("拖拽排序"));

		// Raising mincode to 2 marks the installed version unusable, so the same start opens
		// ForceUpdateActivity instead.
		server.table("appconfig").get(0).put("mincode", 2L);
		Intent force = waitForStart(home("SplashActivity"));
		assertEquals(ForceUpdateActivity.class.getName(), force.getComponent().getClassName());
		assertEquals("http://127.0.0.1:18080/download/app-release.apk", force.getStringExtra("url"));
	}

	@Test
	public void menusOpenTheirScreensWhenLoggedInAndLoginWhenLoggedOut() {
		MainDragableActivity home = home(null);
		assertEquals(3, ((GridView) home.findViewById(R.id.menu_grid_view)).getCount());
		assertEquals("[我开的发票, 进项发票, 待通知开票, 发票对账单, 发票查验]",
				texts(home.findViewById(R.id.mRecyclerView)).toString());
		String login = LoginActivity.class.getName();
		// Logged out, the first four list rows and grid entry 1 lead to the login screen, while
		// list row 4 and grid entries 0 and 2 open their screens without an account.
		for (int i = 0; i < 4; i++) {
			menuItem(home, i).performClick();
			assertEquals(login, next(home));
		}
		menuItem(home, 4).performClick();
		assertEquals(InvoiceCheckActivity.class.getName(), next(home));
		clickGrid(home, 0);
		assertEquals(QrCodeShowActivity.class.getName(), next(home));
		clickGrid(home, 1);
		assertEquals(login, next(home));
		clickGrid(home, 2);
		assertEquals(NoticeMethodSelectActivity.class.getName(), next(home));
		home.findViewById(R.id.iv_avatar).performClick();
		assertEquals(login, next(home));

		home = logIn("13800138000", "123456");
		// Logging in leaves started activities on the shadow's queue; clearing them keeps next()
		// reporting only the clicks below.
		shadowOf(home).clearNextStartedActivities();
		String[] screens = { InvoiceListActivity.class.getName(), InvoiceIncomeActivity.class.getName(),
				PendingNoticeListActivity.class.getName(), CollectListWithDataBaseActivity.class.getName() };
		for (int i = 0; i < 4; i++) {
			menuItem(home, i).performClick();
			assertEquals(screens[i], next(home));
		}
		home.findViewById(R.id.iv_avatar).performClick();
		assertEquals(UserInfoActivity.class.getName(), next(home));
	}

	@Test
	public void scanFromGridOpensMerchantNoticeWithTheCode() {
		MainDragableActivity home = logIn("13800138000", "123456");
		shadowOf(home).clearNextStartedActivities();
		// Grid entry 1, which sent a logged-out user to login, opens the scanner once logged in.
		clickGrid(home, 1);
		Intent scan = shadowOf(home).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		CaptureActivity capture = start(CaptureActivity.class, scan);
		// The scanner's content view holds a form whose first child is a text field for the code
		// and whose second child submits it as the activity result.
		ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) form.getChildAt(0)).setText("100002");
		form.getChildAt(1).performClick();
		// Results are not passed between activities here, so the scanner's result Intent is handed
		// to the home by hand, which then starts the merchant notice screen with the code.
		shadowOf(home).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
		Intent notice = shadowOf(home).getNextStartedActivity();
		assertEquals(SweepMerchantsNewNoticeActivity.class.getName(), notice.getComponent().getClassName());
		SweepMerchantsNewNoticeActivity sweep = start(SweepMerchantsNewNoticeActivity.class, notice);
		// The notice screen looks the code up on the server and fills et_name asynchronously,
		// hence the polling.
		waitFor(() -> "杭州青禾贸易有限公司".equals(((TextView) sweep.findViewById(R.id.et_name)).getText().toString()));
	}

	@Test
	public void bannerAdvancesWithItsText() {
		MainDragableActivity home = home(null);
		int first = home.bannerPager.getCurrentItem();
		String firstText = home.titleView.getText().toString();
		// The title alternates with the page's parity, e.g. page 5 shows bannerTexts[1] and page 6
		// shows bannerTexts[0].
		assertEquals(home.bannerTexts[first % 2], firstText);
		// The banner advances by itself; after one step AppConfig.bannerPosition holds the new
		// page's parity.
		waitFor(() -> home.bannerPager.getCurrentItem() == first + 1);
		assertEquals(home.bannerTexts[(first + 1) % 2], home.titleView.getText().toString());
		assertEquals((first + 1) % 2, AppConfig.bannerPosition);
	}

	@Test
	public void draggingReordersMenuAndOrderIsKeptOnNextStart() {
		MainDragableActivity home = home(null);
		View first = menuItem(home, 0);
		// Item 0 ends at position 2, so items 1 and 2 each move up one place and rows 3 and 4 are
		// untouched.
		drag(home, first, 0, first.getHeight() * 1.3f); // one row down, onto the third item
		assertEquals("[进项发票, 待通知开票, 我开的发票, 发票对账单, 发票查验]", titles());
		// Finishing and starting a new home checks that the new order is restored from storage and
		// not only kept in the static invoiceItems list.
		home.finish();

		MainDragableActivity again = home(null);
		assertEquals("[进项发票, 待通知开票, 我开的发票, 发票对账单, 发票查验]", titles());
		assertEquals("[进项发票, 待通知开票, 我开的发票, 发票对账单, 发票查验]",
				texts(again.findViewById(R.id.mRecyclerView)).toString());
		assertEquals(3, ((GridView) again.findViewById(R.id.menu_grid_view)).getCount());
	}

	/**
	 * Builds the same "[a, b]" form as List.toString so it can be compared with the text of the
	 * on-screen rows.
	 */
	private static String titles() {
		StringBuilder out = new StringBuilder();
		for (com.meltavan.mutation.android.client.model.MenuItem item : MainDragableActivity.invoiceItems) {
			out.append(out.length() == 0 ? "[" : ", ").append(item.getTitle());
		}
		return out.append("]").toString();
	}

	/** Long-presses the item, moves the finger by dx, dy and lets go. */
	private static void drag(MainDragableActivity home, View item, float dx, float dy) {
		RecyclerView list = (RecyclerView) home.findViewById(R.id.mRecyclerView);
		// getLeft and getTop are relative to the list, so this is the item's centre in the list's
		// coordinates, where the events are dispatched.
		float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
		// Every event shares this down time, which ties them into one gesture.
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Idling one second passes the long-press timeout, which is what starts the drag.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the long press
		// Ten equal steps, step i at fraction i/10, so the last move lands exactly on dx, dy; with
		// dy 130 each step moves 13 pixels.
		for (int i = 1; i <= 10; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
					x + dx * i / 10, y + dy * i / 10, 0));
			ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		}
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
				x + dx, y + dy, 0));
		// Idling after the release lets the drop settle and the adapter commit the new order
		// before the caller reads it.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}
}
