/*
 * Robolectric tests of paying orders from the balance or through Alipay and of topping up the
 * balance. Each test logs in before it runs and resets MobileSecurePayer's paid flag after it, so
 * a test that sets the flag does not change the next one's outcome. checkout places a one-item
 * order through PlaceOrder, choosing normal delivery through a hand-delivered
 * UserDeliverTypeSelecter result. It returns the intent that opens UserPay with the new order id,
 * which pay opens. Money is compared in whole cents through cents and yuan, so floating point text
 * never has to match exactly. waitText and balanceShown poll until asynchronous loads have filled
 * the views they read.
 */
package org.ralraro.app.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.app.MobileSecurePayer;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.ralraro.app.R;
import org.ralraro.app.print.activity.*;
import org.ralraro.common.view.PullDownView;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs J15, J16, J29, J33: paying orders (balance, Alipay) and topping up the balance. */
public class PayTest extends AppTestCase {

	@Before
	public void login() {
		logIn("alice", "alice123");
	}

	@After
	public void unpaid() {
		// The paid flag decides whether an Alipay attempt reports completion, so it goes back to
		// false after every test.
		MobileSecurePayer.setPaid(false);
	}

	@Test
	public void payFromBalanceAfterCheckout() {
		Intent i = checkout("71035", "810351", "1043");
		UserPay p = pay(i);
		assertEquals("订单编号：" + i.getStringExtra("orderId"), text(p, R.id.oreder_id));
		waitText(p, R.id.order_price, "13.0元");
		// The balance is taken in cents before paying so the expected balance afterwards can be
		// computed exactly.
		int before = cents(text(p, R.id.blance));
		tap(p, R.id.rl_blance);
		waitForToast("支付成功！");
		assertTrue(p.isFinishing());
		MyPrintActivity m = open(MyPrintActivity.class);
		// The order costs 1300 cents, so a balance of 50000 cents, for example, should read
		// "487.00" on the personal centre, which shows no unit.
		waitText(m, R.id.balancer, yuan(before - 1300));
		ProductsaleRecord r = open(ProductsaleRecord.class, new Intent().putExtra("commodityId", "810351"));
		final ListView l = ((PullDownView) r.findViewById(R.id.saleRecordList)).getListView();
		// The sale record list loads asynchronously; its first row is the purchase just made.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return l.getAdapter().getCount() > 0;
			}
		});
		assertEquals("a***@example.com", ((TextView) l.getAdapter().getView(0, null, l).findViewById(R.id.saleEmail)).getText().toString());
	}

	@Test
	public void payWithAlipay() {
		Intent i = checkout("71036", "810361", "1056");
		String id = i.getStringExtra("orderId");
		UserPay p = pay(i);
		tap(p, R.id.rl_alipay);
		// With the flag false the first attempt ends unfinished and the order stays unpaid.
		waitForToast("支付宝支付未完成！");
		assertEquals("等待支付", state(id));
		MobileSecurePayer.setPaid(true);
		tap(p, R.id.rl_alipay);
		// After the flag is set, a second tap on the same screen completes payment and the order
		// moves to unshipped.
		waitForToast("支付成功！");
		assertEquals("未发货", state(id));
	}

	@Test
	public void payUnpaidOrderFromItsDetail() {
		String id = checkout("71037", "810371", "1057").getStringExtra("orderId");
		OrderDetail d = detail(id);
		assertEquals("等待支付", text(d, R.id.order_state));
		assertEquals("付款", text(d, R.id.bottomBtn));
		tap(d, R.id.bottomBtn);
		// The detail's pay button opens UserPay for the unpaid order.
		UserPay p = pay(started(d));
		waitText(p, R.id.order_price, "20.0元");
		tap(p, R.id.rl_blance);
		waitForToast("支付成功！");
		d = detail(id);
		assertEquals("未发货", text(d, R.id.order_state));
		assertEquals("确认收货", text(d, R.id.bottomBtn));
	}

	@Test
	public void balanceTooSmallIsRefused() {
		Intent i = checkout("71019", "810191", "1068");
		UserPay p = pay(i);
		String balance = text(p, R.id.blance);
		tap(p, R.id.rl_blance);
		// The refusal leaves the order unpaid and the balance unchanged.
		waitForToast("支付失败！余额不足");
		assertEquals("等待支付", state(i.getStringExtra("orderId")));
		// The personal centre shows the balance without the unit suffix, so it is stripped before
		// comparing.
		waitText(open(MyPrintActivity.class), R.id.balancer, balance.replace("元", ""));
	}

	@Test
	public void rechargeByCardOnceAndRefuseUnknownOrUsedCards() {
		UserRecharge u = recharge();
		int before = cents(text(u, R.id.blance));
		type(u, R.id.cardPassWord, "CARD-1000-0001");
		tap(u, R.id.submit);
		// A valid card code adds 10000 cents, 100.00, to the balance shown on this screen.
		waitForToast("充值成功！");
		assertEquals(yuan(before + 10000) + "元", text(u, R.id.blance));
		// Clearing the toasts means the next wait cannot be met by a toast shown earlier with the
		// same text.
		ShadowToast.reset();
		// Submitting the same code again fails, so a card can be used only once.
		tap(u, R.id.submit);
		waitForToast("充值失败！");
		ShadowToast.reset();
		type(u, R.id.cardPassWord, "CARD-9999-9999");
		tap(u, R.id.submit);
		waitForToast("充值失败！");
		// Neither failure changes the balance, here or on the personal centre.
		assertEquals(yuan(before + 10000) + "元", text(u, R.id.blance));
		waitText(open(MyPrintActivity.class), R.id.balancer, yuan(before + 10000));
	}

	@Test
	public void rechargeByAlipay() {
		UserRecharge u = recharge();
		int before = cents(text(u, R.id.blance));
		tap(u, R.id.rl_style);
		// Item 1 of the recharge-style dialog is Alipay, as the next line confirms.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("支付宝", text(u, R.id.rechargeStyle));
		type(u, R.id.money, "50");
		tap(u, R.id.submit);
		// As with paying, Alipay top-ups report unfinished until the paid flag is set, and the
		// balance changes only after the second submit; 50 yuan is 5000 cents.
		waitForToast("支付宝充值未完成！");
		MobileSecurePayer.setPaid(true);
		tap(u, R.id.submit);
		waitForToast("充值成功！");
		assertEquals(yuan(before + 5000) + "元", text(u, R.id.blance));
	}

	// ---- helpers ----

	/** 立即购买一件商品，默认地址、普通快递、保价，提交订单；回答 PlaceOrder 打开 UserPay 的 intent */
	static Intent checkout(String col, String commodity, String product) {
		// These extras imitate a launch from the product page for a single item, so PlaceOrder
		// loads its default address and points.
		final PlaceOrder o = open(PlaceOrder.class, new Intent().putExtra("actName", "ProductDesc").putExtra("colDisId", col)
				.putExtra("collectionId", col).putExtra("commodityId", commodity).putExtra("productId", product).putExtra("count", "1"));
		// The points line fills in only when PlaceOrder has loaded.
		waitText(o, R.id.jifen, "当前积分：120");
		tap(o, R.id.rl_deliverType);
		Intent req = started(o);
		UserDeliverTypeSelecter s = open(UserDeliverTypeSelecter.class, req);
		tap(s, R.id.deliverNomal);
		// The selecter was started for a result, so the test hands its result intent back to
		// PlaceOrder itself, the way the system would on return.
		shadowOf(o).receiveResult(req, Activity.RESULT_OK, shadowOf(s).getResultIntent());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The delivery line ends with the normal fee once PlaceOrder has processed the
				// result.
				return text(o, R.id.deliverType).endsWith("7.00元");
			}
		});
		tap(o, R.id.payBtn);
		waitForToast("下单成功！");
		Intent i = started(o);
		assertEquals(UserPay.class.getName(), i.getComponent().getClassName());
		return i;
	}

	static UserPay pay(Intent i) {
		return balanceShown(open(UserPay.class, i));
	}

	/** 个人中心 → 账户充值 */
	static UserRecharge recharge() {
		MyPrintActivity m = open(MyPrintActivity.class);
		tap(m, R.id.rl_recharge);
		return balanceShown(open(UserRecharge.class, started(m)));
	}

	static <T extends Activity> T balanceShown(final T a) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The balance gets its unit suffix only once it has loaded, so its presence marks
				// the end of the fetch.
				return text(a, R.id.blance).endsWith("元");
			}
		});
		return a;
	}

	/** OrderDetail as the order lists open it, once loaded */
	static OrderDetail detail(String id) {
		OrderDetail d = open(OrderDetail.class, new Intent().putExtra("orderId", id));
		// Waiting for this exact id line makes sure the detail shows the requested order and not
		// an empty one.
		waitText(d, R.id.oreder_id, "订单编号：" + id);
		return d;
	}

	static String state(String id) {
		// Each call opens a new detail, so the state read is the server's current one.
		return text(detail(id), R.id.order_state);
	}

	static void waitText(final Activity a, final int id, final String s) {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(a, id).equals(s);
			}
		});
	}

	static int cents(String yuan) {
		// Rounding absorbs floating point error: "12.34元" parses to 12.34, times 100 gives about
		// 1233.9999, which rounds to 1234.
		return (int) Math.round(Double.parseDouble(yuan.replace("元", "")) * 100);
	}

	static String yuan(int c) {
		// For non-negative cents, 1234 gives "12.34" and 5 gives "0.05", since the remainder is
		// padded to two digits.
		return String.format("%d.%02d", c / 100, c % 100);
	}
}
