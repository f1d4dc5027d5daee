/*
 * Robolectric tests that open the app's screens and check that each ends up resumed.
 * mainScreenPagesTilesAndBackKey walks both pages of the main pager and taps every tile, checking
 * which activity it starts; whenever a tile first brings up the login screen, it answers that
 * screen with RESULT_OK. It then checks that a cancelled login and a dismissed exit prompt both
 * leave the main screen in place. everyScreenOpens lists every activity that the package's
 * manifest declares and builds each one with the extras kept in a map under its simple class name.
 * It reaches the children of an ActivityGroup by opening the group and tapping their tab. Failures
 * are gathered rather than thrown, so one run names every screen that did not open.
 */
package org.ralraro.app.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.ralraro.app.R;
import org.ralraro.app.print.activity.*;
import org.ralraro.app.print.bean.FileReference;
import org.ralraro.app.print.bean.PaperSettings;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import com.tencent.weibo.oauthv2.OAuthV2;

/** J40 and the main screen's tiles; every registered screen opens with the extras its callers give it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest extends AppTestCase {

	@Test
	public void mainScreenPagesTilesAndBackKey() {
		MainActivity m = open(MainActivity.class);
		ViewPager pages = m.findViewById(R.id.pages);
		// The pager must hold exactly two pages: page 0 with the shop tiles and page 1 with the
		// account tiles checked below.
		assertEquals(2, pages.getAdapter().getCount());
		showsPage(m, 0);
		// Entries alternate a view id and the activity class that tapping it must start, which is
		// why tiles() steps through the array by two.
		Object[] page1 = { R.id.search, SearchActivity.class, R.id.rl_special, TodaySpecial.class, R.id.rl_hot, RecommendProduct.class,
				R.id.rl_preferential, Prefreentail.class, R.id.rl_product, ProductActivity.class, R.id.rl_print, Print.class,
				R.id.rl_passport, PassportType.class, R.id.iv_individual_center, MyPrintActivity.class, R.id.rl_cart, ShoppingCart.class };
		tiles(m, page1);
		// Passing false turns off the smooth scroll, so the page has already changed when
		// showsPage measures what is on screen.
		pages.setCurrentItem(1, false);
		showsPage(m, 1);
		tiles(m, new Object[] { R.id.rl_coupon, CouponQuery.class, R.id.rl_login_set, LoginSet.class, R.id.rl_about, About.class,
				R.id.rl_update, UserUpdate.class });
		pages.setCurrentItem(0, false);
		showsPage(m, 0);
		// 登录门：登录取消时留在主界面
		tap(m, R.id.rl_cart);
		// Answers the login screen that the cart tile started with RESULT_CANCELED; the next line
		// expects no further activity to have been started, meaning the cart is not opened.
		shadowOf(m).receiveResult(started(m), Activity.RESULT_CANCELED, null);
		assertNull(started(m));
		// 返回键先问，取消后留下
		m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The latest dialog is the exit prompt that the back key just raised; its negative button
		// should only close the prompt.
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定退出爱冲印？", shadowOf(d).getMessage());
		d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs the main looper's pending messages so the click's effects happen before the dialog
		// and activity state are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(d.isShowing() || m.isFinishing());
	}

	/** 依次点每个 {id, 界面}：打开该界面；登录门后的先到登录界面，登录成功再打开 */
	private static void tiles(MainActivity m, Object[] tiles) {
		for (int i = 0; i < tiles.length; i += 2) {
			tap(m, (Integer) tiles[i]);
			Intent in = started(m);
			// A tile behind the login gate starts LoginActivity first; feeding it RESULT_OK with
			// an empty intent lets the main screen go on and start the tile's own screen, which
			// started() then returns.
			if (in.getComponent().getClassName().equals(LoginActivity.class.getName())) {
				shadowOf(m).receiveResult(in, Activity.RESULT_OK, new Intent());
				in = started(m);
			}
			// Relies on every odd slot holding a Class; a mis-ordered array fails here with a
			// ClassCastException.
			Class<? extends Activity> c = (Class<? extends Activity>) tiles[i + 1];
			assertEquals(c.getName(), in.getComponent().getClassName());
			// Builds the target from the very intent the main screen sent, so it sees the extras
			// the tile put in.
			assertResumed(open(c, in));
		}
	}

	@Test
	public void everyScreenOpens() throws Exception {
		logIn("alice", "alice123");
		String picture = picture();
		ArrayList<FileReference> pictures = new ArrayList<FileReference>();
		// Width and height 400 and 300 match the bitmap that picture() writes, so the reference
		// describes the real file.
		pictures.add(new FileReference("p", picture, 400, 300, true, 1, "", ""));
		// Keyed by simple class name; a screen with no entry is opened with an empty Intent.
		Map<String, Intent> in = new HashMap<String, Intent>();
		in.put("Advertising", new Intent().putExtra("advId", "1016"));
		in.put("EditPhoto", new Intent().putExtra("paperSettings", PaperSettings.FUJI_F).putExtra("paperType", "光面")
				.putExtra("isAuto", "10000401").putExtra("number", 1).putExtra("paperSize", 2).putExtra("selectedImages", pictures));
		in.put("Evaluation", new Intent().putExtra("orderId", "20130420001"));
		in.put("OrderDetail", new Intent().putExtra("orderId", "20130601001"));
		in.put("UserPay", new Intent().putExtra("orderId", "20130601001").putExtra("orderPrice", "27.9"));
		in.put("PassportPhoto", new Intent().putExtra("passportType", "1"));
		in.put("PassportPreview", new Intent().putExtra("passportType", "1").putExtra("passportPhotoUrl", picture));
		// The crop screen gets the picture as a file Uri with an explicit image/jpeg type, plus
		// the extras it reads.
		in.put("PhotoClipping", new Intent().setDataAndType(Uri.fromFile(new File(picture)), "image/jpeg")
				.putExtra("circleCrop", "true").putExtra("passportType", "1"));
		in.put("PlaceOrder", new Intent().putExtra("colDisId", "70001").putExtra("commodityId", "800011").putExtra("collectionId", "70001")
				.putExtra("productId", "1016").putExtra("actName", "ProductDesc").putExtra("count", "1"));
		in.put("Product", new Intent().putExtra("productId", "1016").putExtra("headTitle", "宜家"));
		in.put("ProductDetail", new Intent().putExtra("productId", "1016").putExtra("collectionDisplayId", "70001")
				.putExtra("commodityId", "800011").putExtra("propertyValueId", "900011"));
		in.put("ProductList", new Intent().putExtra("keyword", "相框"));
		in.put("SelectPicture", new Intent().putExtra("paperSetting", PaperSettings.FUJI_F).putExtra("paperType", "光面")
				.putExtra("paperSize", 2).putExtra("isAuto", "10000401"));
		// The stub authorisation screen reads this OAuthV2 back with getSerializable("oauth") and
		// sets the token on it, so without this extra its onCreate would fail on a null.
		in.put("OAuthV2AuthorizeWebView", new Intent().putExtra("oauth", new OAuthV2("http://www.tencent.com/zh-cn/index.shtml")));

		// ActivityGroup 的子界面由它的标签打开: 子界面 -> {ActivityGroup, 标签}
		Map<String, Object[]> tabs = new HashMap<String, Object[]>();
		tabs.put("OrderNoPay", new Object[] { OrderManager.class, R.id.noPayment });
		tabs.put("OrderReceiving", new Object[] { OrderManager.class, R.id.receiving });
		tabs.put("OrderCompleted", new Object[] { OrderManager.class, R.id.completed });
		tabs.put("ProductDesc", new Object[] { ProductDetail.class, R.id.productDesc });
		tabs.put("ProductComment", new Object[] { ProductDetail.class, R.id.comment });
		tabs.put("ProductsaleRecord", new Object[] { ProductDetail.class, R.id.saleRecord });
		tabs.put("Designer", new Object[] { IDesignerActivity.class, R.id.btn_designer });
		tabs.put("RecommendDesign", new Object[] { IDesignerActivity.class, R.id.btn_recommend });
		tabs.put("PopularProducts", new Object[] { IDesignerActivity.class, R.id.btn_popularity });

		// GET_ACTIVITIES makes getPackageInfo fill in the activities that the app's manifest
		// declares.
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		StringBuilder failed = new StringBuilder();
		for (ActivityInfo info : pm.getPackageInfo("org.ralraro.app", PackageManager.GET_ACTIVITIES).activities) {
			// Keeps the part after the last dot, so a name such as a.b.OrderNoPay becomes
			// OrderNoPay, the key used in both maps.
			String name = info.name.substring(info.name.lastIndexOf('.') + 1);
			Object[] tab = tabs.get(name);
			// Class.forName and asSubclass run before the try, so a declared name that can't be
			// loaded as an Activity stops the test at once instead of being listed.
			Class<? extends Activity> c = (tab == null ? Class.forName(info.name) : (Class<?>) tab[0]).asSubclass(Activity.class);
			// For a tab child, c is the group, so the group's extras (for example ProductDetail's)
			// are the ones used.
			Intent i = in.get(c.getSimpleName());
			try {
				Activity a = open(c, i == null ? new Intent() : i);
				if (tab != null) {
					tap(a, (Integer) tab[1]);
					// Looks the child up by its simple name; if the group started it under another
					// id this gives null, and the resulting error is recorded below.
					a = ((ActivityGroup) a).getLocalActivityManager().getActivity(name);
				}
				assertResumed(a);
				// Lets this screen's background tasks finish and deliver their results before the
				// next screen is built.
				idle();
			} catch (Throwable e) {
				// Catching Throwable also catches assertion errors, so every screen is tried; the
				// final assertEquals then prints the whole list.
				failed.append(name).append(": ").append(e).append('\n');
				e.printStackTrace(System.out);
			}
		}
		assertEquals("", failed.toString());
	}

	private static void assertResumed(Activity a) {
		assertTrue(a.getLocalClassName() + " not resumed", a.isResumed());
	}

	/** 这一页的格子在屏幕上、它的箭头显示着，另一页的格子不在屏幕上 */
	private static void showsPage(MainActivity m, int page) {
		// Row 0 holds a tile and the right arrow from page 0, row 1 a tile and the left arrow from
		// page 1; 1 - page picks the other row.
		int[][] views = { { R.id.rl_special, R.id.iv_right }, { R.id.rl_coupon, R.id.iv_left } };
		// getGlobalVisibleRect returns false when no part of the view is on screen, which is how
		// the off-screen page is told apart.
		assertTrue(m.findViewById(views[page][0]).getGlobalVisibleRect(new Rect()));
		assertEquals(View.VISIBLE, m.findViewById(views[page][1]).getVisibility());
		assertFalse(m.findViewById(views[1 - page][0]).getGlobalVisibleRect(new Rect()));
	}

	/** 等后台任务都做完，把它们的结果交给界面 */
	private static void idle() {
		final ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The pool counts as idle only when no task is running and none is waiting;
				// checking just one of the two could end the wait between tasks.
				return pool.getActiveCount() == 0 && pool.getQueue().isEmpty();
			}
		});
	}

	private static String picture() throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg");
		Bitmap b = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.GREEN);
		FileOutputStream o = new FileOutputStream(f);
		// Quality 90 JPEG; the path returned is the one the extras above pass to the photo
		// screens.
		b.compress(Bitmap.CompressFormat.JPEG, 90, o);
		o.close();
		return f.getPath();
	}
}
