/*
 * Each test first clears process state, then takes the port lock, starts the server on 18080 and
 * resets it, and only then sets up device details on the Robolectric application. Subclass tests
 * therefore begin with fresh app state and a reset server. The static helpers drive the app the
 * way a user would: start builds an activity through its lifecycle, submitLogin fills in and
 * presses the login form, and the waits pump the main looper so that results posted by worker
 * threads get delivered.
 */
package com.meltavan.mutation.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.DbUtils;
import com.meltavan.mutation.android.business.dao.BankDao;
import com.meltavan.mutation.android.business.dao.BaseDao;
import com.meltavan.mutation.android.business.dao.CollectDao;
import com.meltavan.mutation.android.business.dao.ContactDao;
import com.meltavan.mutation.android.business.dao.DatabaseManager;
import com.meltavan.mutation.android.business.dao.IndexDao;
import com.meltavan.mutation.android.business.dao.InvoiceDao;
import com.meltavan.mutation.android.business.dao.MessageDao;
import com.meltavan.mutation.android.business.dao.NoticeDao;
import com.meltavan.mutation.android.business.dao.RelationUserEnterpriseDao;
import com.meltavan.mutation.android.business.dao.SettingDao;
import com.meltavan.mutation.android.business.service.ApiClient2;
import com.meltavan.mutation.android.business.service.CollectService;
import com.meltavan.mutation.android.business.service.ContactService;
import com.meltavan.mutation.android.business.service.InvoiceService;
import com.meltavan.mutation.android.business.service.NoticeService;
import com.meltavan.mutation.android.business.state.AppState;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.user.LoginActivity;
import com.meltavan.stubserver.StubServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Sets up what a device has and Robolectric lacks (an IMEI, a running task), starts the server
 * stand-in on the port the app's server_url names, and offers waits for the app's background work.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	public static final String IMEI = "861234567890123";
	protected static StubServer server;
	/**
	 * Kept in a static so that the lock stays reachable. It is never released here, so the port
	 * stays claimed until the JVM exits.
	 */
	private static FileLock portLock;
	/**
	 * One flag per sandbox copy of the class; it keeps a class copy from trying the lock again in
	 * later tests.
	 */
	private static boolean portLocked;
	protected Application app;

	@Before
	public void setUpDevice() throws Exception {
		resetProcessState();
		if (!portLocked) {
			// One test JVM at a time on this machine uses the port that server_url names. Each
			// Robolectric sandbox has its own copy of this class: another one may hold the lock.
			try {
				// lock() blocks while another process holds the file, so a second test JVM waits
				// here instead of competing for the port.
				portLock = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "stubserver-18080.lock"),
						StandardOpenOption.CREATE, StandardOpenOption.WRITE).lock();
				portLocked = true;
			} catch (OverlappingFileLockException heldByThisJvm) {
				portLocked = true;
			}
		}
		server = StubServer.start(18080);
		server.reset();
		app = RuntimeEnvironment.getApplication();
		// Granted because reading the device id through TelephonyManager requires this permission.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(IMEI);
		// A single running task whose top activity is SplashActivity, so code that asks
		// ActivityManager for running tasks gets an answer.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, "com.meltavan.mutation.android.client.activity.SplashActivity");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	/**
	 * Robolectric keeps static fields from one test to the next in the same JVM, where a device
	 * starts a new process: clear the app's process-wide state and database handles.
	 */
	private static void resetProcessState() throws Exception {
		// The collections are cleared rather than replaced, so anything still holding a reference
		// to them sees the reset too.
		AppState.settings.clear();
		AppState.attributes.clear();
		AppState.contactFlag = 2;
		AppState.resultCode = "0";
		AppState.resultMessage = "";
		DatabaseManager.database = null;
		// Reflection finds every static DbUtils field of these classes, whatever it is called, and
		// nulls it, so no such field keeps a handle from an earlier test.
		for (Class<?> type : new Class<?>[] { ApiClient2.class, InvoiceService.class, CollectService.class,
				NoticeService.class, ContactService.class }) {
			for (Field f : type.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) && f.getType() == DbUtils.class) {
					// Needed because the fields may be private.
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
		for (BaseDao dao : new BaseDao[] { BankDao.getInstance(), CollectDao.getInstance(), ContactDao.getInstance(),
				IndexDao.getInstance(), InvoiceDao.getInstance(), MessageDao.getInstance(), NoticeDao.getInstance(),
				RelationUserEnterpriseDao.getInstance(), SettingDao.getInstance() }) {
			// The DAO singletons outlive each test, so only their handle is dropped and the
			// instance is kept.
			dao.database = null;
		}
	}

	/** Runs the main looper (and its delayed posts) until the condition holds, at most 20 s. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			// Fails with an AssertionError instead of returning; AppStart catches it to end its
			// walk.
			assertTrue("timed out", System.currentTimeMillis() < end);
			// Each round advances the looper by 100 ms of scheduled time, so delayed posts fire
			// quickly, while the 20 s limit counts real time.
			ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
			try {
				// The real sleep gives worker threads, such as RequestManager's, time to finish
				// and post their results.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Waits until the activity starts another one, and returns that intent. */
	protected static Intent waitForStart(Activity activity) {
		final Intent[] next = new Intent[1];
		// A one-element array carries the intent out of the lambda, which can only capture
		// effectively final locals; the same condition both fetches the intent and tests it.
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Waits for a toast and returns its text. */
	protected static String waitForToast() {
		// Any toast counts, so a toast shown earlier in the same test ends the wait at once.
		waitFor(() -> ShadowToast.getLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** Types the account into a new login screen, presses 登录 and returns the screen it opens. */
	protected static Intent submitLogin(String name, String password) {
		// A fresh LoginActivity is built on every call, from an intent without extras.
		LoginActivity login = start(LoginActivity.class, new Intent());
		((EditText) login.findViewById(R.id.etvUserId)).setText(name);
		((EditText) login.findViewById(R.id.etvPassword)).setText(password);
		// performClick runs the click listener synchronously; the wait below then covers whatever
		// that click starts in the background.
		login.findViewById(R.id.login).performClick();
		return waitForStart(login);
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() drives create, start, post-create, resume and visible, so the activity is fully
		// shown when it is returned.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The texts of every TextView under the view, in layout order. */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		// Only the view's own visibility is checked, so a visible TextView inside a hidden group
		// is still listed. EditTexts and Buttons count as TextViews.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			// Depth first and in child order, so each parent's text comes before its children's.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}
}
