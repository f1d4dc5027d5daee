/*
 * Checks each way of logging in, the personal centre, logging out, and the login settings that
 * UserLogin reads. The login helper only fills the form and taps, so tests wait for the success or
 * failure toast themselves; empty fields are rejected at once. Results are read from the app's
 * shared preferences file and from PrintApplication.isLogin. Phone login is driven by the IMSI set
 * on Robolectric's telephony shadow, and screens opened for a result get that result handed back
 * with receiveResult.
 */
package org.ralraro.app.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.tencent.weibo.webview.OAuthV2AuthorizeWebView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.ralraro.app.R;
import org.ralraro.app.print.activity.*;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs J22-J27, J35, J46: logging in (account, phone, Sina, Tencent), the personal centre, logging out, login settings. */
public class LoginTest extends AppTestCase {

	@Test
	public void accountLogin() {
		LoginActivity a = login(null, "alice", "alice123");
		waitForToast("登录成功！");
		// A successful login finishes with RESULT_OK and stores the user's id and name.
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("10001", pref("userId"));
		assertEquals("alice", pref("userName"));
		assertTrue(app().isLogin());
	}

	@Test
	public void accountLoginRefusesWrongPasswordAndEmptyFields() {
		LoginActivity a = login(null, "alice", "bob456");
		waitForToast("登录失败！");
		// A wrong password keeps the login screen open.
		assertFalse(a.isFinishing());
		assertFalse(app().isLogin());
		login(null, "", "alice123");
		// The empty-field checks show their toast right away, without waiting for the server.
		assertEquals("用户名不能为空！", ShadowToast.getTextOfLatestToast());
		login(null, "alice", " ");
		assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void phoneLoginByImsi() {
		// This IMSI leads to the first account, so the phone login stores that account's id.
		sim("460030912345678");
		LoginActivity a = open(LoginActivity.class);
		tap(a, R.id.phoneBtn);
		waitForToast("登录成功！");
		assertEquals("10001", pref("userId"));
		assertEquals("alice", pref("userAccount189"));
	}

	@Test
	public void sinaLogin() {
		LoginActivity a = open(LoginActivity.class);
		tap(a, R.id.rl_sina);
		// Sina login asks for confirmation before logging in.
		confirm("新浪用户登录爱冲印？");
		waitForToast("登录成功！");
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("weibo_1000000001", pref("userAccount189"));
	}

	@Test
	public void tencentLogin() {
		LoginActivity a = open(LoginActivity.class);
		tap(a, R.id.rl_tencent);
		Intent i = started(a);
		// Runs the authorize screen from the intent the login screen started, then passes its
		// result back as the system would.
		Activity w = open(OAuthV2AuthorizeWebView.class, i);
		shadowOf(a).receiveResult(i, shadowOf(w).getResultCode(), shadowOf(w).getResultIntent());
		confirm("腾讯用户登录爱冲印？");
		waitForToast("登录成功！");
		assertEquals("qquser", pref("userAccount189"));
	}

	@Test
	public void personalCentreAfterLogin() {
		MainActivity m = open(MainActivity.class);
		tap(m, R.id.iv_individual_center);
		Intent i = started(m);
		assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
		LoginActivity a = login(i, "alice", "alice123");
		waitForToast("登录成功！");
		// The centre tile first sends the user to log in; once the login result is handed back,
		// the home screen starts MyPrintActivity.
		shadowOf(m).receiveResult(i, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
		final MyPrintActivity p = open(MyPrintActivity.class, started(m));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(p, R.id.userName).length() > 0;
			}
		});
		// The expected counts and balance are asked of the server rather than fixed in the test.
		int[] n = server.unpaidAndCart("10001");
		int b = server.balanceCents("10001");
		assertEquals("alice@example.com", text(p, R.id.userName));
		assertEquals("普通会员", text(p, R.id.membership));
		// The balance is formatted from cents: 12345 gives 123.45 and 5 gives 0.05.
		assertEquals(b / 100 + "." + String.format("%02d", b % 100), text(p, R.id.balancer));
		assertEquals("120", text(p, R.id.jifen));
		assertEquals("" + n[0], text(p, R.id.orederCount));
		assertEquals("" + n[1], text(p, R.id.cartCount));
	}

	@Test
	public void logOut() {
		login(null, "bob", "bob456");
		waitForToast("登录成功！");
		MyPrintActivity p = open(MyPrintActivity.class);
		// Logging out finishes the centre and clears the login flag, so the centre tile leads to
		// the login screen again.
		tap(p, R.id.cancellation);
		assertTrue(p.isFinishing());
		assertFalse(app().isLogin());
		MainActivity m = open(MainActivity.class);
		tap(m, R.id.iv_individual_center);
		assertEquals(LoginActivity.class.getName(), started(m).getComponent().getClassName());
	}

	@Test
	public void loginSetSavesAccountThatUserLoginUses() {
		LoginSet s = open(LoginSet.class);
		tap(s, R.id.rl_phone);
		// Each default differs from the expected value, so a missing key fails: phone mode stores
		// 0 here, and account mode stores 1 below.
		assertEquals(0, prefs().getInt("loginMode", 1));
		tap(s, R.id.rl_account);
		// The account option opens a dialog whose fields are filled and submitted directly.
		Dialog d = ShadowDialog.getLatestDialog();
		((TextView) d.findViewById(R.id.userName)).setText("bob");
		((TextView) d.findViewById(R.id.passWord)).setText("bob456");
		d.findViewById(R.id.submit).performClick();
		assertFalse(d.isShowing());
		assertEquals(1, prefs().getInt("loginMode", 0));

		UserLogin u = open(UserLogin.class);
		// In account mode, UserLogin fills in the saved account and hides the phone-login link.
		assertEquals("bob", text(u, R.id.userName));
		assertEquals("bob456", text(u, R.id.passWord));
		assertEquals(View.GONE, u.findViewById(R.id.tvLoginByPhone).getVisibility());
		tap(u, R.id.submit);
		waitForToast("登录成功！");
		assertEquals("10002", pref("userId"));
		assertEquals(Activity.RESULT_OK, shadowOf(u).getResultCode());
	}

	@Test
	public void userLoginInPhoneMode() {
		// Writes phone mode straight into preferences rather than going through LoginSet; the
		// user-name row is then hidden and submitting logs in by IMSI.
		prefs().edit().putInt("loginMode", 0).commit();
		sim("460030987654321");
		UserLogin u = open(UserLogin.class);
		assertEquals(View.GONE, u.findViewById(R.id.ll_userName).getVisibility());
		tap(u, R.id.submit);
		waitForToast("登录成功！");
		assertEquals("10002", pref("userId"));
	}

	// ---- helpers ----

	/** 登录界面填用户名、密码，点登录 */
	private static LoginActivity login(Intent i, String name, String pwd) {
		// No wait here: callers wait for the toast they expect.
		LoginActivity a = open(LoginActivity.class, i);
		type(a, R.id.userName, name);
		type(a, R.id.passWord, pwd);
		tap(a, R.id.loginBtn);
		return a;
	}

	/** 手机卡的 IMSI */
	private static void sim(String imsi) {
		Context c = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) c.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
	}

	/** 等确认框出现，点“确定” */
	private static void confirm(final String message) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				// getLatestAlertDialog returns null until a dialog has shown; the message picks
				// out the right dialog.
				return d != null && message.equals(shadowOf(d).getMessage());
			}
		});
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static PrintApplication app() {
		return (PrintApplication) RuntimeEnvironment.getApplication();
	}

	private static SharedPreferences prefs() {
		// The app's preferences file, opened in private mode (0).
		return app().getSharedPreferences("DigitalPrint6.0", 0);
	}

	private static String pref(String key) {
		return prefs().getString(key, null);
	}
}
