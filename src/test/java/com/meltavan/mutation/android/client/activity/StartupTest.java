/*
 * Checks the older start path: the splash opens the guide on first start, the login screen
 * afterwards and MainActivity once an account is saved. typeLogin fills and submits the login form
 * without waiting, and logIn waits for the started Intent and starts MainActivity from it, since
 * started activities are only recorded on the shadow. MainActivity's index list is then paged and
 * refreshed against the test server.
 */
package com.meltavan.mutation.android.client.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.meltavan.mutation.android.AppTestBase;
import com.meltavan.mutation.android.business.entity.Index;
import com.meltavan.mutation.android.client.R;
import com.meltavan.mutation.android.client.activity.user.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The start path: splash, guide, log in, home index. */
public class StartupTest extends AppTestBase {

	private Intent startSplash() {
		return waitForStart(start(SplashActivity.class, new Intent()));
	}

	/**
	 * Does not wait for a result, because the empty-name case starts nothing and the caller waits
	 * for a toast instead.
	 */
	private LoginActivity typeLogin(String name, String password) {
		LoginActivity login = start(LoginActivity.class, new Intent());
		((EditText) login.findViewById(R.id.etvUserId)).setText(name);
		((EditText) login.findViewById(R.id.etvPassword)).setText(password);
		login.findViewById(R.id.login).performClick();
		return login;
	}

	private MainActivity logIn() {
		startSplash();
		Intent home = waitForStart(typeLogin("13800138000", "123456"));
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// The started Intent is only recorded, so the home is started by hand with it.
		return start(MainActivity.class, home);
	}

	@Test
	public void firstStartShowsGuideThenLoginAndSecondStartGoesToLogin() {
		Intent guide = startSplash();
		assertEquals(GuidePager.class.getName(), guide.getComponent().getClassName());
		GuidePager pager = start(GuidePager.class, guide);
		// Skipping the guide goes to login, and from then on the splash skips the guide.
		pager.findViewById(R.id.skipButton).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(pager).getNextStartedActivity().getComponent().getClassName());
		assertEquals(LoginActivity.class.getName(), startSplash().getComponent().getClassName());
	}

	@Test
	public void logInListsNewestIndexesFivePerPageAndAutoLogsInNextStart() {
		MainActivity home = logIn();
		assertEquals(5, home.indexes.size());
		for (int i = 1; i < 5; i++) {
			// The first page holds five rows ordered newest first by inserttime read as a number.
			assertTrue(Long.parseLong(home.indexes.get(i - 1).getInserttime())
					>= Long.parseLong(home.indexes.get(i).getInserttime()));
		}
		// onLoadMore adds the second page before returning, while onRefresh reloads asynchronously
		// and goes back to page 1, hence the wait.
		home.onLoadMore();
		assertEquals(10, home.indexes.size());
		home.onRefresh();
		waitFor(() -> home.indexes.size() == 5 && home.pageNumber == 1);
		Index first = home.indexes.get(0);
		assertNotNull(first.getBuyer());

		Intent again = startSplash();
		// With an account saved by the login, the splash goes straight to MainActivity.
		assertEquals(MainActivity.class.getName(), again.getComponent().getClassName());
	}

	@Test
	public void wrongPasswordShowsServerMessageAndEmptyNameSendsNothing() {
		startSplash();
		// An empty name is rejected on the device: the toast shows and no session row is created
		// on the server.
		typeLogin("", "123456");
		assertEquals(app.getString(R.string.login_name_empty), waitForToast());
		assertTrue(server.table("sessions").isEmpty());
		typeLogin("13800138000", "wrong");
		// A wrong password reaches the server, and its error message is shown as a toast.
		waitFor(() -> "用户名或密码错误".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void newerVersionShowsUpdateDialog() {
		server.setLatestVersion(2, "2.0", "http://127.0.0.1:18080/download/app-release.apk");
		// The splash shows the update as a dialog rather than starting a screen.
		start(SplashActivity.class, new Intent());
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog.findViewById(R.id.dialog_update_makesure));
	}
}
