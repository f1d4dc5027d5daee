/*
 * Robolectric tests that walk the settings, version check, More, About, feedback, designer zone
 * and option-picking screens through the helpers inherited from AppTestCase. assertOpens taps an
 * entry, checks which activity class the started intent names, and returns that intent, so the
 * following open gets the same extras a real launch would. bg reads the drawable resource a
 * background was inflated from, and that is how the on and off states of switches and option
 * buttons are told apart. Preferences and external storage go through the Robolectric environment,
 * so a reopened screen reads back what an earlier one stored.
 */
package org.ralraro.app.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.ralraro.app.R;
import org.ralraro.app.print.activity.About;
import org.ralraro.app.print.activity.Buy;
import org.ralraro.app.print.activity.DesignCollocation;
import org.ralraro.app.print.activity.FeedBack;
import org.ralraro.app.print.activity.IDesignerActivity;
import org.ralraro.app.print.activity.LoginSet;
import org.ralraro.app.print.activity.MainActivity;
import org.ralraro.app.print.activity.More;
import org.ralraro.app.print.activity.MyPrintActivity;
import org.ralraro.app.print.activity.SystemSet;
import org.ralraro.app.print.activity.UserUpdate;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, version check, About, More, feedback (J36-J39) and the designer screens (J42, J43). */
public class MiscScreensTest extends AppTestCase {

	/** Taps the entry and returns the intent it started, checked to be for that screen. */
	static Intent assertOpens(Activity from, int id, Class<?> to) {
		tap(from, id);
		Intent i = started(from);
		// The target is compared by class name because the component of a started intent carries
		// the name, not the Class object.
		assertEquals(to.getName(), i.getComponent().getClassName());
		return i;
	}

	/** The drawable resource a view's background was set from. */
	static int bg(Activity a, int id) {
		// Robolectric's drawable shadow records the resource id a drawable was created from, so
		// this compares only with backgrounds set from resources.
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void settingsClearThePictureCacheAndKeepTheSwitches() throws Exception {
		// Reaching SystemSet through More's intent follows the same path a user takes, rather than
		// launching the screen bare.
		SystemSet s = open(SystemSet.class, assertOpens(open(More.class), R.id.fl_systemSet, SystemSet.class));
		// One file is put in the cache directory so that the first clean has something to delete.
		File dir = new File(Environment.getExternalStorageDirectory(), "DigitalPrint6.0");
		dir.mkdirs();
		new File(dir, "photo.jpg").createNewFile();
		tap(s, R.id.rl_clean);
		assertEquals("清除缓存完成！", ShadowToast.getTextOfLatestToast());
		// dir.list() returning an empty array, rather than null, also shows that the directory
		// itself was kept and only its contents were removed.
		assertEquals(0, dir.list().length);
		// A second clean on the now empty directory has to give the other message.
		tap(s, R.id.rl_clean);
		assertEquals("暂不需要清除缓存！", ShadowToast.getTextOfLatestToast());

		// The logistics switch starts on, so the tap below turns it off.
		assertEquals(R.drawable.global_checkbox_on, bg(s, R.id.logisticsCheckbox));
		tap(s, R.id.rl_logistics);
		tap(s, R.id.rl_promotion);
		tap(s, R.id.rl_update);
		// Item 1 of the update-style dialog is the manual choice, as the next assertion shows.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("手动", text(s, R.id.updateStyle));
		SharedPreferences sp = s.getSharedPreferences("DigitalPrint6.0", Context.MODE_PRIVATE);
		// Each default is true, so a key that was never written would fail this check; all three
		// have to be stored as false.
		assertFalse(sp.getBoolean("logisticsMode", true) || sp.getBoolean("promotionMode", true) || sp.getBoolean("updateMode", true));
		// A fresh instance shows that the screen reads the stored switches back when it is
		// created, not just when it is tapped.
		SystemSet again = open(SystemSet.class);
		assertEquals(R.drawable.global_checkbox_off, bg(again, R.id.logisticsCheckbox));
		assertEquals(R.drawable.global_checkbox_off, bg(again, R.id.promotionCheckbox));
	}

	@Test
	public void versionCheckTellsOfTheNewerVersion() {
		MainActivity main = open(MainActivity.class);
		final UserUpdate u = open(UserUpdate.class, assertOpens(main, R.id.rl_update, UserUpdate.class));
		// The update button shows only once the version check has answered, so polling for it
		// waits out the asynchronous fetch.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return u.findViewById(R.id.updateBtn).isShown();
			}
		});
		assertEquals("发现新版本：6.1", text(u, R.id.updateVersion));
		assertEquals("修复若干问题", text(u, R.id.updateInfo));
		tap(u, R.id.updateBtn);
		// The download is handed to whatever handles a VIEW intent on the package address; it is
		// not fetched inside the app.
		Intent view = started(u);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://print-shop.example/download/app-6.1.apk", view.getDataString());
	}

	@Test
	public void moreOpensItsEntriesAndAboutShowsTheShop() {
		// The test logs in first so the personal-centre screen opens for a signed-in user.
		logIn("alice", "alice123");
		MyPrintActivity my = open(MyPrintActivity.class);
		More more = open(More.class, assertOpens(my, R.id.rl_more, More.class));
		assertEquals("更多", text(more, R.id.head_title));
		// These entries are checked only by the intent they start; their screens are not opened.
		assertOpens(more, R.id.fl_systemSet, SystemSet.class);
		assertOpens(more, R.id.fl_loginSet, LoginSet.class);
		assertOpens(more, R.id.rl_feedBack, FeedBack.class);
		assertOpens(more, R.id.rl_update, UserUpdate.class);
		About about = open(About.class, assertOpens(more, R.id.rl_about, About.class));
		assertEquals("关于我们", text(about, R.id.head_title));
		assertEquals("关于爱冲印", text(about, R.id.title));
	}

	@Test
	public void feedbackTakesTextAndItsSendDoesNothing() {
		FeedBack f = open(FeedBack.class, assertOpens(open(More.class), R.id.rl_feedBack, FeedBack.class));
		assertEquals("意见反馈", text(f, R.id.head_title));
		type(f, R.id.content, "希望增加更多相框");
		tap(f, R.id.send);
		// Send starts nothing, shows no toast, does not close the screen and keeps the typed text;
		// the test pins this no-op.
		assertNull(started(f));
		// A null latest toast depends on no toast having been shown earlier in this test.
		assertNull(ShadowToast.getLatestToast());
		assertFalse(f.isFinishing());
		assertEquals("希望增加更多相框", text(f, R.id.content));
	}

	/** The single page the designer zone shows, and the rows of its list or grid. */
	static int rowsShown(IDesignerActivity d, int listId) {
		ViewGroup box = (ViewGroup) d.findViewById(R.id.ll_designer);
		// Exactly one child means switching pages replaces the shown page and does not stack a new
		// one on top.
		assertEquals(1, box.getChildCount());
		// The list or grid is looked up inside the current page, so a listId from a page that is
		// not shown fails here with a null.
		return ((AdapterView<?>) box.getChildAt(0).findViewById(listId)).getAdapter().getCount();
	}

	@Test
	public void designerZoneSwitchesBetweenItsThreePages() {
		IDesignerActivity d = open(IDesignerActivity.class);
		assertEquals("i设计师", text(d, R.id.head_title));
		// The designer list is the first page and has 5 rows; recommend and popularity each show a
		// 12-item product grid.
		assertEquals(5, rowsShown(d, R.id.designerList));
		tap(d, R.id.btn_recommend);
		assertTrue(d.findViewById(R.id.btn_recommend).isSelected());
		assertEquals(12, rowsShown(d, R.id.productGrid));
		tap(d, R.id.btn_popularity);
		// Selection moves off the recommend button once popularity is tapped, so only one tab
		// button is marked at a time.
		assertFalse(d.findViewById(R.id.btn_recommend).isSelected());
		assertEquals(12, rowsShown(d, R.id.productGrid));
		tap(d, R.id.btn_designer);
		assertEquals(5, rowsShown(d, R.id.designerList));
	}

	@Test
	public void buyAndCollocationMarkTheChosenOption() {
		Buy b = open(Buy.class);
		tap(b, R.id.whiteBtn);
		tap(b, R.id.mSizeBtn);
		// Within each group the tapped button gets the "on" background and the others the "off"
		// one, so white and M are marked while red and S are not.
		assertEquals(R.drawable.global_btn_bule_on, bg(b, R.id.whiteBtn));
		assertEquals(R.drawable.global_btn_bule_off, bg(b, R.id.redBtn));
		assertEquals(R.drawable.global_btn_bule_on, bg(b, R.id.mSizeBtn));
		assertEquals(R.drawable.global_btn_bule_off, bg(b, R.id.sSizeBtn));
		tap(b, R.id.buy);
		// The buy button starts no screen.
		assertNull(started(b));

		DesignCollocation c = open(DesignCollocation.class);
		tap(c, R.id.accessories_one);
		tap(c, R.id.accessories_three);
		// Tapping a second accessory moves the mark to it, so only one accessory is chosen at a
		// time, and the chosen one's text turns white.
		assertEquals(R.drawable.global_collocation_on, bg(c, R.id.accessories_three));
		assertEquals(R.drawable.global_collocation_off, bg(c, R.id.accessories_one));
		assertEquals(c.getResources().getColor(R.color.white), ((TextView) c.findViewById(R.id.accessories_three)).getCurrentTextColor());
		tap(c, R.id.addCart);
		assertNull(started(c));
	}
}
