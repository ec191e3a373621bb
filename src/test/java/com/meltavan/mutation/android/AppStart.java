/*
 * Builds SplashActivity through its full lifecycle, then up to three times prints the current
 * screen's class and visible texts and waits for it to start another activity, which it builds
 * from that same intent. When a screen starts nothing within the wait's time limit, the walk ends
 * quietly, because the timeout's AssertionError is caught.
 */
package com.meltavan.mutation.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.meltavan.mutation.android.client.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start: with the server stand-in running, launches the launcher activity under
 * Robolectric and prints each screen that shows and its texts, following the app as it moves on by
 * itself. Not a test (surefire's names do not match it); run with -Dtest=AppStart.
 */
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
		for (int i = 0; i < 3 && screen != null; i++) {
			System.out.println("== " + screen.getClass().getSimpleName() + " " + texts(screen.getWindow().getDecorView()));
			Intent next;
			try {
				next = waitForStart(screen);
			} catch (AssertionError timedOut) {
				break;
			}
			// Only explicit intents can be followed, since the target class is taken from the
			// intent's component.
			Class<?> type = Class.forName(next.getComponent().getClassName());
			screen = Robolectric.buildActivity(type.asSubclass(Activity.class), next).setup().get();
		}
	}
}
