/*
 * Drives the cart and order screens with a logged-in account whose cart is reset over HTTP before
 * each test. login logs in through the screen and records the account id from shared preferences.
 * It then deletes every cart line the server reports and adds the same two lines: a white frame 7寸
 * ×2 at 41.80 and a clip ×3 at 15.00. Order tests open PlaceOrder with an intent like the one
 * ShoppingCart sends, pick a courier on the selector screen and hand its result back by hand. They
 * then submit and check the price passed to the payment screen.
 */
package org.ralraro.app.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.ralraro.app.R;
import org.ralraro.app.print.activity.*;
import org.ralraro.app.print.bean.UserCart;
import org.ralraro.app.print.util.LogicHttpClient;
import org.ralraro.app.print.util.Urls;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs J9-J14: cart and checkout, logged in, with two cart lines to start from. */
public class CheckoutTest extends AppTestCase {

	/**
	 * The logged-in user's id from shared preferences; login sets it, and add and lines send it as
	 * accountId.
	 */
	private String account;

	@Test
	public void addToCartThenViewTheCart() {
		// The detail part for collection 70002, reached as a child activity of ProductDetail.
		ProductDesc d = product("70002");
		type(d, R.id.productCnt, "2");
		tap(d, R.id.addCart);
		waitForToast("加入购物车成功！");
		// Confirms the dialog that follows a successful add, which leads to the cart screen.
		answer(AlertDialog.BUTTON_POSITIVE);
		ShoppingCart c = next(d, ShoppingCart.class);
		// The two prepared lines plus the new one make three; 43.80 for two units means 21.90
		// each.
		ListView l = rows(c, 3);
		assertEquals("宜家相框 黑色 7寸", cell(l, 2, R.id.cart_list_title));
		assertEquals("43.80元", cell(l, 2, R.id.productPrice));
		assertEquals("共2件商品", cell(l, 2, R.id.productCount));
	}

	@Test
	public void buyOneProductNow() {
		ProductDesc d = product("70002");
		type(d, R.id.productCnt, "1");
		tap(d, R.id.buy);
		Intent i = started(d);
		// Buying now marks the order as coming from ProductDesc, whereas the cart path sends
		// ShoppingCart together with the cart ids.
		assertEquals("ProductDesc", i.getStringExtra("actName"));
		PlaceOrder p = order(i);
		assertEquals(1, p.<ListView>findViewById(R.id.orderList).getCount());
		// 22.90 is the 21.90 unit price plus 1.00, the same amount the insured toggle removes in
		// checkOutTheSelectedLines. Choosing SF adds 15.00, which gives 37.90.
		assertEquals("22.90元", text(p, R.id.allPrice));
		courier(p, R.id.deliverSF);
		assertEquals("37.90元", text(p, R.id.allPrice));
		assertEquals("37.90", submit(p).getStringExtra("orderPrice"));
	}

	@Test
	public void cartSelectsTotalsDeletesAndGoesShopping() {
		ShoppingCart c = open(ShoppingCart.class);
		ListView l = rows(c, 2);
		assertEquals("宜家相框 白色 7寸", cell(l, 0, R.id.cart_list_title));
		assertEquals("41.80元", cell(l, 0, R.id.productPrice));
		assertEquals("共3件商品", cell(l, 1, R.id.productCount));
		// The button toggles. The first tap selects all (41.80 + 15.00 = 56.80) and relabels
		// itself; the second clears the selection to 0.00.
		tap(c, R.id.checkAll);
		assertEquals("取消", text(c, R.id.checkAll));
		assertEquals("56.80元", text(c, R.id.order_price));
		tap(c, R.id.checkAll);
		assertEquals("全选", text(c, R.id.checkAll));
		assertEquals("0.00元", text(c, R.id.order_price));
		// Tapping a line toggles only that line, here the 15.00 clips.
		l.performItemClick(null, 1, 1);
		assertEquals("15.00元", text(c, R.id.order_price));
		delete(c, 0);
		assertEquals("长尾夹 标准", cell(rows(c, 1), 0, R.id.cart_list_title));
		delete(c, 0);
		rows(c, 0);
		tap(c, R.id.toSee);
		assertEquals(ProductActivity.class.getName(), started(c).getComponent().getClassName());
		// Going shopping starts the catalogue and finishes the cart.
		assertTrue(c.isFinishing());
	}

	@Test
	public void checkOutTheSelectedLines() {
		ShoppingCart c = open(ShoppingCart.class);
		ListView l = rows(c, 2);
		// Both lines are selected before settlement; the order total of 57.80 is their 56.80 plus
		// 1.00.
		l.performItemClick(null, 0, 0);
		l.performItemClick(null, 1, 1);
		tap(c, R.id.settlement);
		PlaceOrder p = order(started(c));
		assertEquals("41.80元", cell(p.<ListView>findViewById(R.id.orderList), 0, R.id.productPrice));
		assertEquals("57.80元", text(p, R.id.allPrice));
		assertEquals("当前积分：120", text(p, R.id.jifen));
		tap(p, R.id.rl_address);
		// The first entry of the address dialog opens the saved-address list; the second address
		// is picked there and its result handed back.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		UserAddressManager m = next(p, UserAddressManager.class);
		rows(m, 2).performItemClick(null, 1, 1);
		back(p, m);
		assertEquals("上海市黄浦区南京东路2号", text(p, R.id.userAddress));
		courier(p, R.id.deliverNomal);
		assertEquals("普通快递:7.00元", text(p, R.id.deliverType));
		// The normal courier adds 7.00: 57.80 + 7.00 = 64.80.
		assertEquals("64.80元", text(p, R.id.allPrice));
		// 打开快递选择后退回，合计不变；换快递只算新运费
		tap(p, R.id.rl_deliverType);
		shadowOf(p).receiveResult(started(p), Activity.RESULT_CANCELED, null);
		// Toggling insured takes the 1.00 off, from 64.80 to 63.80.
		tap(p, R.id.insured);
		assertEquals("63.80元", text(p, R.id.allPrice));
		// SF costs 15.00 against 7.00: 63.80 - 7.00 + 15.00 = 71.80.
		courier(p, R.id.deliverSF);
		assertEquals("71.80元", text(p, R.id.allPrice));
		Intent pay = submit(p);
		assertEquals("71.80", pay.getStringExtra("orderPrice"));
		// The server holds the new order with status 0, and the ordered lines have left the cart,
		// so a fresh cart screen shows no rows.
		assertEquals(0, server.orderStatus(pay.getStringExtra("orderId")));
		rows(open(ShoppingCart.class), 0);
	}

	/** With no pickup points loaded, confirming the pickup form asks for a point. */
	@Test
	public void selfPickupFormWithNoPointsAsksForOne() {
		// Points the JVM proxy port at port 1 so the screen's data requests fail; useServer runs
		// useAsProxy before each test.
		System.setProperty("http.proxyPort", "1");
		SelfTakeAddressAdd s = open(SelfTakeAddressAdd.class);
		waitForToast("数据加载异常！");
		type(s, R.id.userName, "王五");
		type(s, R.id.userPhone, "13900000002");
		type(s, R.id.identityCard, "110101199001011234");
		tap(s, R.id.confirmation);
		// Valid name, phone and ID still fail, because no pickup point could be chosen.
		assertEquals("请选择地区！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void collectAtASelfPickupPoint() {
		PlaceOrder p = order(fromCart(cartIds()));
		tap(p, R.id.rl_address);
		// The second address-dialog entry opens the self-pickup form.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		SelfTakeAddressAdd s = next(p, SelfTakeAddressAdd.class);
		final Spinner city = s.findViewById(R.id.city_select);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The city spinner gets its adapter only once the city data has loaded.
				return city.getAdapter() != null;
			}
		});
		// Selects the city by its label rather than its position, then waits for that city's
		// pickup points to load (two entries).
		for (int i = 0; i < city.getCount(); i++)
			if ("北京".equals(String.valueOf(city.getItemAtPosition(i))))
				city.setSelection(i);
		final Spinner point = s.findViewById(R.id.self_take_select);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return point.getCount() == 2;
			}
		});
		point.setSelection(1);
		// The fields are checked in order. A one-character name, a ten-digit phone and a
		// ten-character ID each fail with their own toast, and they are fixed one at a time.
		type(s, R.id.userName, "王");
		type(s, R.id.userPhone, "1390000000");
		type(s, R.id.identityCard, "1101011990");
		tap(s, R.id.confirmation);
		assertEquals("请输入正确的收件人姓名！", ShadowToast.getTextOfLatestToast());
		type(s, R.id.userName, "王五");
		tap(s, R.id.confirmation);
		assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());
		type(s, R.id.userPhone, "13900000002");
		tap(s, R.id.confirmation);
		assertEquals("请输入正确的身份证号码！", ShadowToast.getTextOfLatestToast());
		type(s, R.id.identityCard, "110101199001011234");
		tap(s, R.id.confirmation);
		back(p, s);
		assertEquals("朝阳营业厅:建国路88号", text(p, R.id.userAddress));
		assertEquals("营业厅自取：1元", text(p, R.id.deliverType));
		// 57.80 plus the 1.00 pickup fee gives 58.80.
		assertEquals("58.80元", text(p, R.id.allPrice));
		assertEquals("58.80", submit(p).getStringExtra("orderPrice"));
	}

	@Test
	public void couponCodeLowersTheOrderAndIsUsedUp() {
		PlaceOrder p = order(fromCart(cartIds()));
		// With the normal courier the total is 64.80; the FRAME85 code takes off 6.27, giving
		// 58.53.
		courier(p, R.id.deliverNomal);
		code(p, "NOPE99", "优惠码不存在");
		code(p, "USED01", "优惠码已使用");
		code(p, "FRAME85", "优惠码可用，减免6.27元");
		assertEquals("58.53", submit(p).getStringExtra("orderPrice"));
		Map<String, String> m = new HashMap<String, String>();
		m.put("password", "FRAME85");
		// Queries the coupon directly over HTTP to show that submitting the order marked it used.
		assertEquals("已使用", LogicHttpClient.queryCoupon(Urls.couponQuery(), m).getStatus());
	}

	@Test
	public void checkoutNeedsASelectionAnAddressAndACourier() {
		ShoppingCart c = open(ShoppingCart.class);
		rows(c, 2);
		tap(c, R.id.settlement);
		// With nothing selected, settlement only shows a toast and starts no screen.
		assertEquals("请选择您的商品！", ShadowToast.getTextOfLatestToast());
		assertNull(started(c));

		PlaceOrder p = order(fromCart(cartIds()));
		// With no courier chosen, paying and checking a code both stop at the courier toast; once
		// one is chosen, an empty code is refused.
		tap(p, R.id.payBtn);
		assertEquals("请选择快递方式！", ShadowToast.getTextOfLatestToast());
		tap(p, R.id.checkCode);
		assertEquals("请选择快递方式！", ShadowToast.getTextOfLatestToast());
		courier(p, R.id.deliverEMS);
		tap(p, R.id.checkCode);
		assertEquals("请输入正确的优惠券！", ShadowToast.getTextOfLatestToast());

		// The second account has no address, so the order shows the prompt and each action that
		// needs an address shows the same toast.
		login("bob", "bob456");
		p = order(fromCart(cartIds()));
		assertEquals("请选择收货地址", text(p, R.id.userAddress));
		for (int id : new int[] { R.id.rl_deliverType, R.id.checkCode, R.id.payBtn }) {
			// Reset so that each tap's own toast is the one read.
			ShadowToast.reset();
			tap(p, id);
			assertEquals("请选择收货地址！", ShadowToast.getTextOfLatestToast());
		}
		assertNull(started(p));
	}

	// ---- helpers ----

	@Before
	public void alice() {
		// JUnit runs the superclass's useServer before this method, so the proxy is already in
		// place when logging in.
		login("alice", "alice123");
	}

	/** 用登录界面登录，清空购物车，再加入两行：白色相框 7寸 ×2（41.80元）、长尾夹 ×3（15.00元） */
	private void login(String name, String pwd) {
		LoginActivity a = logIn(name, pwd);
		// Falls back to an empty id if the preference is missing.
		account = a.getSharedPreferences("DigitalPrint6.0", 0).getString("userId", "");
		// Empties the server-side cart line by line before adding the two known lines, so every
		// test starts from the same counts and totals.
		for (UserCart u : lines()) {
			Map<String, String> m = new HashMap<String, String>();
			m.put("cartIds", u.getCartId());
			LogicHttpClient.delCart(Urls.delCart(), m);
		}
		add("70001", "800011", "1016", "2");
		add("71035", "810351", "1043", "3");
	}

	private void add(String col, String sku, String product, String n) {
		Map<String, String> m = new HashMap<String, String>();
		// The collection id is sent under both keys.
		m.put("colDisId", col);
		m.put("collectionId", col);
		m.put("commodityId", sku);
		m.put("productId", product);
		m.put("count", n);
		m.put("accountId", account);
		assertTrue(LogicHttpClient.productAddCart(Urls.toShopping(), m));
	}

	private List<UserCart> lines() {
		Map<String, String> m = new HashMap<String, String>();
		m.put("accountId", account);
		return LogicHttpClient.getShoppingCart(Urls.getShoppingCart(), m);
	}

	private String cartIds() {
		String s = "";
		for (UserCart u : lines())
			s += u.getCartId() + ",";
		// Each id is followed by a comma, so two lines give "a,b," with a trailing comma.
		return s;
	}

	/** ShoppingCart 结算时给 PlaceOrder 的 intent */
	private static Intent fromCart(String ids) {
		return new Intent().putExtra("actName", "ShoppingCart").putExtra("cartIdStr", ids);
	}

	/** 产品展示（宜家相框）里的商品详情 */
	private static ProductDesc product(String col) {
		Intent i = new Intent().putExtra("productId", "1016").putExtra("collectionDisplayId", col);
		ProductDetail d = open(ProductDetail.class, i);
		// Found through the group's LocalActivityManager; the wait covers the detail request that
		// fills in the name.
		final ProductDesc p = (ProductDesc) d.getLocalActivityManager().getActivity("ProductDesc");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(p, R.id.productName).length() > 0;
			}
		});
		return p;
	}

	private static PlaceOrder order(Intent i) {
		final PlaceOrder p = open(PlaceOrder.class, i);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// An empty total means the order data has not arrived yet.
				return text(p, R.id.allPrice).length() > 0;
			}
		});
		return p;
	}

	/** 选快递，等运费算进合计 */
	private static void courier(final PlaceOrder p, int row) {
		// Snapshot of the total. The wait below ends only when it changes, so a courier that
		// leaves the total as it was would time out.
		final String before = text(p, R.id.allPrice);
		tap(p, R.id.rl_deliverType);
		UserDeliverTypeSelecter s = next(p, UserDeliverTypeSelecter.class);
		// row is the view id of the courier entry on the selector screen.
		tap(s, row);
		back(p, s);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !text(p, R.id.allPrice).equals(before);
			}
		});
	}

	private static void code(PlaceOrder p, String code, String says) {
		type(p, R.id.discountCode, code);
		tap(p, R.id.checkCode);
		waitForToast(says);
	}

	/** 提交订单，返回打开 UserPay 的 intent */
	private static Intent submit(PlaceOrder p) {
		tap(p, R.id.payBtn);
		waitForToast("下单成功！");
		Intent i = started(p);
		assertEquals(UserPay.class.getName(), i.getComponent().getClassName());
		// PlaceOrder closes itself once the payment screen starts.
		assertTrue(p.isFinishing());
		return i;
	}

	/** 长按一行，确认删除，等列表重新载入 */
	private static void delete(ShoppingCart c, int pos) {
		ListView l = c.findViewById(R.id.cartListView);
		// Clearing toasts first makes the wait see this deletion's toast, not an earlier one.
		ShadowToast.reset();
		// The long-click listener is called directly with a null view and the position.
		l.getOnItemLongClickListener().onItemLongClick(l, null, pos, pos);
		answer(AlertDialog.BUTTON_POSITIVE);
		waitForToast("删除成功！");
	}

	private static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling lets the work the click posted run before the caller goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** 把 a 为结果打开的界面 s 的结果交回 a */
	private static void back(Activity a, Activity s) {
		assertTrue(s.isFinishing());
		// Replays s's result into a as an activity result, using the intent that started s as the
		// request.
		shadowOf(a).receiveResult(s.getIntent(), shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
	}

	private static <T extends Activity> T next(Activity a, Class<T> type) {
		Intent i = started(a);
		assertEquals(type.getName(), i.getComponent().getClassName());
		return open(type, i);
	}

	/** 列表有 n 行时返回它 */
	private static ListView rows(Activity a, final int n) {
		// One helper serves both the cart list and the address list, chosen by the activity's
		// type.
		final ListView l = (ListView) a.findViewById(a instanceof ShoppingCart ? R.id.cartListView : R.id.addressList);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for exactly n rows with no separate assert, so a wrong count shows up as a
				// timeout.
				return l.getAdapter() != null && l.getAdapter().getCount() == n;
			}
		});
		return l;
	}

	private static String cell(AdapterView<?> l, int pos, int id) {
		return ((TextView) l.getAdapter().getView(pos, null, l).findViewById(id)).getText().toString();
	}
}
