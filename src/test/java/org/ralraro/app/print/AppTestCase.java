package org.ralraro.app.print;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.ralraro.app.R;
import org.ralraro.app.print.activity.LoginActivity;
import org.ralraro.stubs.server.ShopServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs the app's screens under Robolectric against the shop server's stand-in, reached through the
 * JVM's proxy settings; helpers tap, type and read as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	/**
	 * Static, so it starts once when this class is initialised and what it stores carries over
	 * from test to test.
	 */
	protected static final ShopServer server = ShopServer.start();

	@Before
	public void useServer() {
		// JUnit runs this before any @Before of a subclass, so the proxy is set before a subclass
		// logs in.
		server.useAsProxy();
	}

	/** Starts a screen with the intent its caller gives it (extras included). */
	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		ActivityController<T> c = Robolectric.buildActivity(type, intent);
		// setup() takes the screen through create, start and resume and makes it visible, so tap's
		// isShown check can pass.
		return c.setup().get();
	}

	protected static <T extends Activity> T open(Class<T> type) {
		// No intent, so the screen gets no extras.
		return open(type, null);
	}

	/** Runs the main looper until the condition holds (background tasks finish on their own threads). */
	protected static void waitFor(Callable<Boolean> condition) {
		// Fifteen seconds in all, on the wall clock, across every looper pass.
		long end = System.currentTimeMillis() + 15000;
		try {
			while (true) {
				shadowOf(Looper.getMainLooper()).idle();
				if (condition.call()) {
					return;
				}
				assertTrue("timed out", System.currentTimeMillis() < end);
				// Gives background threads time to post their results before the next pass.
				Thread.sleep(20);
			}
		} catch (Exception e) {
			// AssertionError is an Error, so a timeout passes through unwrapped; only the
			// condition's exceptions and an interrupted sleep are wrapped here.
			throw new AssertionError(e);
		}
	}

	/** Waits until a toast with this text has shown. */
	protected static void waitForToast(final String text) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.showedToast(text);
			}
		});
	}

	protected static void tap(Activity a, int id) {
		View v = a.findViewById(id);
		assertTrue("not shown: " + a.getResources().getResourceEntryName(id), v != null && v.isShown());
		v.performClick();
		// Runs what the click posted to the main thread before the next step.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Sets the text directly, with no focus or key events.
	 */
	protected static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Logs in on the login screen as a user does, and waits for its success. */
	protected static LoginActivity logIn(String name, String password) {
		LoginActivity a = open(LoginActivity.class);
		type(a, R.id.userName, name);
		type(a, R.id.passWord, password);
		// Clears earlier toasts so an old success toast cannot end the wait.
		ShadowToast.reset();
		tap(a, R.id.loginBtn);
		waitForToast("登录成功！");
		return a;
	}

	/** The screen this one started last, or null. */
	protected static Intent started(Activity a) {
		// Robolectric removes the intent it returns, so a second call gives the next started
		// screen or null.
		return shadowOf(a).getNextStartedActivity();
	}
}
