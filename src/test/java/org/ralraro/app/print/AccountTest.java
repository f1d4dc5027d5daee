/*
 * Robolectric UI tests for the delivery address screens and the coupon lookup, built on helpers
 * from AppTestCase such as open, tap, type, started, waitFor and waitForToast. The helpers here
 * read the address list through its adapter and pick spinner entries by their shown label. They
 * also fill the add-address form and simulate a long press by moving the main looper's clock. The
 * screens load data asynchronously, so each step waits on a condition instead of reading the views
 * at once. Results of the activities a screen starts are handed back by hand with receiveResult.
 */
package org.ralraro.app.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.ralraro.app.R;
import org.ralraro.app.print.activity.CouponQuery;
import org.ralraro.app.print.activity.MainActivity;
import org.ralraro.app.print.activity.MyPrintActivity;
import org.ralraro.app.print.activity.PlaceOrder;
import org.ralraro.app.print.activity.SelfTakeAddressSelecter;
import org.ralraro.app.print.activity.UserAddressAdd;
import org.ralraro.app.print.activity.UserAddressManager;
import org.ralraro.app.print.activity.UserAddressSelecter;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Delivery addresses (J32, J47) and the coupon lookup (J34). */
public class AccountTest extends AppTestCase {

	/** The street lines an address list shows. */
	static List<String> rows(Activity a) {
		// Builds each row with the adapter's getView instead of reading the ListView's children,
		// so rows that are off screen or not yet laid out are counted too.
		ListView l = (ListView) a.findViewById(R.id.addressList);
		List<String> r = new ArrayList<String>();
		for (int i = 0; i < l.getAdapter().getCount(); i++)
			r.add(((TextView) l.getAdapter().getView(i, null, l).findViewById(R.id.userAddress)).getText().toString());
		return r;
	}

	static void waitForRows(final Activity a, final int n) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(a).size() == n;
			}
		});
	}

	/** A new address form with 上海市 / 上海市 / 浦东新区 picked from the region tree. */
	static UserAddressAdd addressForm(Intent i) {
		// The province is picked before the town, since pick waits until a spinner offers the
		// entry, and the town entries appear only after the province pick is handled.
		UserAddressAdd f = open(UserAddressAdd.class, i);
		pick(f, R.id.address_add_province, "上海市");
		pick(f, R.id.address_add_town, "浦东新区");
		return f;
	}

	static String label(Spinner s, int i) {
		// Builds the entry's view from the adapter and reads its label, which works whether or not
		// the entry is shown.
		return ((TextView) s.getAdapter().getView(i, null, s).findViewById(R.id.spinner_txt)).getText().toString();
	}

	/** Waits until the spinner offers the title, picks it, and waits until the pick has been handled. */
	static void pick(Activity a, int spinner, final String title) {
		final Spinner s = (Spinner) a.findViewById(spinner);
		// An array so the anonymous Callable can store the index it finds. The last matching entry
		// wins, and -1 means the title is not offered yet.
		final int[] at = { -1 };
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter can be null until the screen's data arrives, so the loop checks it
				// on every poll.
				for (int i = 0; s.getAdapter() != null && i < s.getCount(); i++)
					if (label(s, i).equals(title))
						at[0] = i;
				return at[0] >= 0;
			}
		});
		s.setSelection(at[0]);
		// setSelection alone does not mean the pick was handled; this wait holds until the
		// spinner's shown view carries the title.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return s.getSelectedView() != null && ((TextView) s.getSelectedView().findViewById(R.id.spinner_txt)).getText().equals(title);
			}
		});
	}

	/** Adds 世纪大道100号 (王五) through the form that the manager opens, and waits until the manager lists n rows. */
	static void addAddress(Activity m, int n) {
		tap(m, R.id.addAddress);
		// The intent the manager started is used both to open the form and to hand its result
		// back.
		Intent add = started(m);
		UserAddressAdd f = addressForm(add);
		type(f, R.id.userAddress, "世纪大道100号");
		type(f, R.id.userName, "王五");
		type(f, R.id.userPhone, "13700000000");
		type(f, R.id.zipCode, "200120");
		tap(f, R.id.confirmation);
		waitForToast("新增地址成功！");
		assertTrue(f.isFinishing());
		// Passes the form's result intent to the manager as if the form had returned; the manager
		// is then expected to list the new row.
		shadowOf(m).receiveResult(add, Activity.RESULT_OK, shadowOf(f).getResultIntent());
		waitForRows(m, n);
	}

	/** Long-presses the row and confirms its deletion. */
	static void deleteAddress(Activity m, int pos) {
		longPress((ListView) m.findViewById(R.id.addressList), pos);
		// The positive button of the latest dialog confirms the deletion.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitForToast("地址删除成功！");
	}

	/** Presses a row as long as a user does for a long press, then lifts the finger. */
	static void longPress(ListView l, int pos) {
		// Turns the adapter position into a child index, so the row must be on screen.
		View row = l.getChildAt(pos - l.getFirstVisiblePosition());
		float x = row.getWidth() / 2, y = row.getTop() + row.getHeight() / 2;
		long t = SystemClock.uptimeMillis();
		l.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// Moves the main looper's clock 200 ms past the long-press timeout while the finger is
		// still down, so the ListView's pending long-press check runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
		// The up event keeps the original down time, so it ends the same gesture.
		l.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void addressesAreListedAddedUsedInCheckoutAndDeleted() {
		logIn("alice", "alice123");
		MyPrintActivity my = open(MyPrintActivity.class);
		tap(my, R.id.rl_address);
		final UserAddressManager m = open(UserAddressManager.class, started(my));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(m).size() > 0;
			}
		});
		final int n = rows(m).size();
		// This account's first stored address is expected at the top.
		assertEquals("北京市东城区东直门南大街1号", rows(m).get(0));

		addAddress(m, n + 1);
		// The new address shows up as the last row.
		assertEquals("世纪大道100号", rows(m).get(n));

		// 结算时选普通地址，新地址在列表里，选中后显示在订单上
		Intent buy = new Intent().putExtra("actName", "ProductDesc").putExtra("colDisId", "70001")
				.putExtra("commodityId", "800011").putExtra("collectionId", "70001").putExtra("productId", "1016").putExtra("count", "1");
		// The order screen fills a default address once it has loaded, and the wait below holds
		// until it does.
		final PlaceOrder p = open(PlaceOrder.class, buy);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(p, R.id.userAddress).length() > 0;
			}
		});
		tap(p, R.id.rl_address);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pickIntent = started(p);
		UserAddressManager pick = open(UserAddressManager.class, pickIntent);
		waitForRows(pick, n + 1);
		ListView l = (ListView) pick.findViewById(R.id.addressList);
		// Clicks position n, the new address; with a null view, only the item click listener runs.
		l.performItemClick(null, n, 0);
		shadowOf(p).receiveResult(pickIntent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
		assertEquals("世纪大道100号", text(p, R.id.userAddress));
		assertEquals("收件人：王五(13700000000)", text(p, R.id.userName));

		// 长按删除，地址管理页留在原处
		deleteAddress(m, n);
		// Deleting the added row brings the count back to n.
		waitForRows(m, n);
		assertTrue(!m.isFinishing());
	}

	@Test
	public void deletingTheOnlyAddressEmptiesTheList() {
		logIn("bob", "bob456");
		UserAddressManager m = open(UserAddressManager.class);
		addAddress(m, 1);
		deleteAddress(m, 0);
		waitForRows(m, 0);
	}

	@Test
	public void addressFormChecksItsFieldsInOrder() {
		UserAddressAdd f = addressForm(null);
		// Each step fixes the field that failed before and breaks the next one, so the toasts
		// prove the check order: address, name, phone, zip code.
		String[][] steps = { { "", "王五", "13700000000", "200120", "收货地址不能为空！" },
				{ "世纪大道100号", "王", "13700000000", "200120", "请输入正确的收件人姓名！" },
				{ "世纪大道100号", "王五", "15400000000", "200120", "请输入正确的手机号码！" },
				{ "世纪大道100号", "王五", "13700000000", "", "邮政编码不能为空！" } };
		for (String[] s : steps) {
			type(f, R.id.userAddress, s[0]);
			type(f, R.id.userName, s[1]);
			type(f, R.id.userPhone, s[2]);
			type(f, R.id.zipCode, s[3]);
			tap(f, R.id.confirmation);
			assertEquals(s[4], ShadowToast.getTextOfLatestToast());
		}
		// A failed check leaves the form open.
		assertTrue(!f.isFinishing());
	}

	/** 没有入口的两个选择页：直接打开只显示空列表，不发请求 */
	@Test
	public void addressSelectersStartedDirectlyShowAnEmptyList() {
		UserAddressSelecter u = open(UserAddressSelecter.class);
		assertEquals(0, rows(u).size());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		SelfTakeAddressSelecter s = open(SelfTakeAddressSelecter.class);
		assertEquals(0, rows(s).size());
	}

	@Test
	public void couponIsLookedUpByItsCode() {
		MainActivity main = open(MainActivity.class);
		tap(main, R.id.rl_coupon);
		final CouponQuery q = open(CouponQuery.class, started(main));
		assertEquals("优惠券查询", text(q, R.id.head_title));
		// The remaining fields are checked once the title shows.
		query(q, "ABCD1234", R.id.productTitle, "优惠券名称：满50减10");
		assertEquals("优惠券卡密：ABCD1234", text(q, R.id.password));
		assertEquals("有    效    期：2013-05-01至2099-12-31", text(q, R.id.date));
		assertEquals("优惠券状态：未使用", text(q, R.id.statu));
		assertEquals("减免价格：10.00元", text(q, R.id.orderCutePrice));
		query(q, "USED01", R.id.statu, "优惠券状态：已使用");
		query(q, "FRAME85", R.id.productTitle, "优惠券名称：相框85折");
		// A percentage coupon leaves the reduction field empty and fills the rate field instead.
		assertEquals("", text(q, R.id.orderCutePrice));
		assertEquals("价格折扣：8.5折", text(q, R.id.orderCuteRate));
	}

	/** Looks the code up and waits until the view shows the text. */
	static void query(final CouponQuery q, String code, final int id, final String shown) {
		type(q, R.id.couponPassword, code);
		tap(q, R.id.queryBtn);
		// Waits on the expected text instead of a toast, so lookups made one after another are
		// told apart by what they show.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(q, id).equals(shown);
			}
		});
	}

	@Test
	public void couponLookupRejectsAnEmptyOrUnknownCode() {
		CouponQuery q = open(CouponQuery.class);
		// An empty code is rejected at once with a toast and no wait; an unknown code fails only
		// after the lookup and leaves the title label with no value.
		tap(q, R.id.queryBtn);
		assertEquals("请输入正确的优惠券！", ShadowToast.getTextOfLatestToast());
		type(q, R.id.couponPassword, "NOSUCH99");
		tap(q, R.id.queryBtn);
		waitForToast("优惠券查询失败！");
		assertEquals("优惠券名称：", text(q, R.id.productTitle));
	}
}
