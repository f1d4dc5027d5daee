/*
 * Robolectric tests of the signed-in user's orders: the lists by state, the detail screen,
 * confirming receipt, rating, and MyOrder and LogisticsQuery opened with no extras. OrderManager
 * hosts each state tab as a child activity inside its LocalActivityManager, named OrderNoPay,
 * OrderReceiving or OrderCompleted. list fetches that tab's PullDownView list and waits for its
 * first rows. detail(ListView, String) finds a row by its goods text, clicks it and opens the
 * OrderDetail from the intent the tab started. detail(Intent) waits until the order id is filled
 * in. The receipt and rating tests change the state of seeded orders, and the lists then show
 * those orders under their new state.
 */
package org.ralraro.app.print;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.ralraro.app.R;
import org.ralraro.app.print.activity.*;
import org.ralraro.common.view.PullDownView;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Jobs J28, J30, J31, J44, J45: alice's orders by state (seeded in shop-data.txt: unpaid, paid, shipped,
 * finished, finished and rated), their detail, confirming receipt, rating; MyOrder and LogisticsQuery.
 */
public class OrdersTest extends AppTestCase {

	@Before
	public void login() {
		logIn("alice", "alice123");
	}

	@Test
	public void ordersByStateOpenTheirDetail() {
		final MyPrintActivity m = open(MyPrintActivity.class);
		// The order-count badge fills in asynchronously; waiting for it means the counts are
		// loaded before they are compared below.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(m, R.id.orederCount).length() > 0;
			}
		});
		tap(m, R.id.rl_order);
		OrderManager om = open(OrderManager.class, started(m));
		ListView l = list(om, "OrderNoPay");
		// The unpaid count on the personal centre, the unpaid tab badge and the number of loaded
		// unpaid rows all have to agree.
		assertEquals(text(m, R.id.orederCount), text(om, R.id.noPaymentCount));
		assertEquals("" + rows(l), text(om, R.id.noPaymentCount));
		// These badges are read now and compared later with the row counts of their tabs once
		// those tabs are loaded.
		String receiving = text(om, R.id.receivingCount), completed = text(om, R.id.completedCount);
		OrderDetail d = detail(l, "宜家相框 白色 7寸*1");
		assertEquals("等待支付", text(d, R.id.order_state));
		assertEquals("27.9元", text(d, R.id.order_price));
		tap(d, R.id.bottomBtn);
		Intent pay = started(d);
		assertEquals(UserPay.class.getName(), pay.getComponent().getClassName());
		// The amount is passed to UserPay as a bare number string, without the unit the detail
		// shows.
		assertEquals("27.9", pay.getStringExtra("orderPrice"));

		tap(om, R.id.receiving);
		l = list(om, "OrderReceiving");
		assertEquals(receiving, "" + rows(l));
		// An order with several goods shows one line per item, joined by newlines.
		d = detail(l, "马克杯 标准*2\n多肉盆栽 标准*1");
		assertEquals("未发货", text(d, R.id.order_state));
		assertEquals("确认收货", text(d, R.id.bottomBtn));
		assertEquals("订单编号：20130502001", text(d, R.id.oreder_id));
		assertEquals("下单时间：2013-05-02 10:10:00", text(d, R.id.creat_order_date));
		assertEquals("上海市黄浦区南京东路2号\n李四(13800000001)", text(d, R.id.order_address));
		// The delivery line shows the carrier followed by its fee in brackets.
		assertEquals("EMS  (15.0元)", text(d, R.id.order_deliver_type));
		// The insured flag shows as the tick drawable.
		assertEquals(R.drawable.global_icon_right, shadowOf(d.findViewById(R.id.insured).getBackground()).getCreatedFromResId());
		// The product detail ends each item with a newline, including the last one.
		assertEquals("马克杯 标准*2\n多肉盆栽 标准*1\n", text(d, R.id.order_product_detail));
		assertEquals("115.0元", text(d, R.id.order_price));

		tap(om, R.id.completed);
		l = list(om, "OrderCompleted");
		assertEquals(completed, "" + rows(l));
		d = detail(l, "王明原创剪纸 标准*1");
		assertEquals("订单结束", text(d, R.id.order_state));
		assertEquals("已评价", text(d, R.id.bottomBtn));
		// A rated order keeps its button, labelled as rated, but disabled.
		assertFalse(d.findViewById(R.id.bottomBtn).isEnabled());
	}

	@Test
	public void confirmingReceiptMovesTheOrderToCompleted() {
		OrderManager om = orders();
		tap(om, R.id.receiving);
		// This order is shipped rather than unshipped, so its button confirms receipt of goods
		// already sent.
		final OrderDetail d = detail(list(om, "OrderReceiving"), "防风打火机 标准*1");
		assertEquals("已发货", text(d, R.id.order_state));
		tap(d, R.id.bottomBtn);
		AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定是否已经收到货物", shadowOf(a).getMessage().toString());
		// Only the positive button of the confirmation dialog sends the confirmation.
		a.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitForToast("确认收货成功！");
		// The same detail screen updates its state after the toast, so it is polled instead of
		// reopened.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return text(d, R.id.order_state).equals("订单结束");
			}
		});
		assertEquals("评价", text(d, R.id.bottomBtn));
		// A fresh OrderManager reloads the lists, so the order has to be gone from receiving and
		// present in completed.
		om = orders();
		tap(om, R.id.receiving);
		assertNull(detail(list(om, "OrderReceiving"), "防风打火机 标准*1"));
		tap(om, R.id.completed);
		assertEquals("订单结束", text(detail(list(om, "OrderCompleted"), "防风打火机 标准*1"), R.id.order_state));
	}

	@Test
	public void ratingACompletedOrderShowsTheCommentAndMarksItRated() {
		// The date is taken before rating so that a run crossing midnight still passes: the check
		// at the end accepts this day or the day the check runs.
		String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		OrderManager om = orders();
		tap(om, R.id.completed);
		OrderDetail d = detail(list(om, "OrderCompleted"), "精品铝合金相框 标准*1");
		assertEquals("评价", text(d, R.id.bottomBtn));
		tap(d, R.id.bottomBtn);
		Evaluation e = open(Evaluation.class, started(d));
		// Quality gets four and logistics three before the comment is sent.
		tap(e, R.id.quality_radio_four);
		tap(e, R.id.logistics_radio_three);
		type(e, R.id.content, "铝框很轻，物流慢了点");
		tap(e, R.id.send);
		waitForToast("评价成功！");
		assertTrue(e.isFinishing());
		// Reopening the detail with the same intent loads the order again and shows that it is now
		// rated.
		d = detail(d.getIntent());
		assertEquals("已评价", text(d, R.id.bottomBtn));
		assertFalse(d.findViewById(R.id.bottomBtn).isEnabled());

		// The product page is opened with the ids of the product just rated; its comment tab is a
		// child activity named ProductComment.
		ProductDetail p = open(ProductDetail.class, new Intent().putExtra("productId", "1017").putExtra("collectionDisplayId", "70122")
				.putExtra("commodityId", "801221").putExtra("propertyValueId", "901221"));
		tap(p, R.id.comment);
		final ListView l = ((PullDownView) p.getLocalActivityManager().getActivity("ProductComment").findViewById(R.id.commentList)).getListView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(l) > 0;
			}
		});
		assertEquals("铝框很轻，物流慢了点", cell(l, 0, R.id.commentInfo));
		// The critic is shown as a masked email, not as the full address.
		assertEquals("a***@example.com", cell(l, 0, R.id.critics));
		String at = cell(l, 0, R.id.buyTime);
		// The failure message includes the shown date, so a mismatch reports the value.
		assertTrue(at, at.equals(day) || at.equals(new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
	}

	/** The detail disables rating a rated order; an evaluation screen opened before, sent now, is refused. */
	@Test
	public void ratingAnOrderAlreadyRatedFailsAndStays() {
		// The id is that of an order seeded as already rated, so the server's answer, not the
		// detail button, decides the outcome.
		Evaluation e = open(Evaluation.class, new Intent().putExtra("orderId", "20130421001"));
		type(e, R.id.content, "再评一次");
		tap(e, R.id.send);
		waitForToast("评价失败！");
		// A refused rating keeps the screen open with the typed comment so it can be sent again.
		assertFalse(e.isFinishing());
		assertEquals("再评一次", text(e, R.id.content));
	}

	@Test
	public void myOrderOpenedDirectlyShowsItsTabsAndNoOrders() {
		MyOrder o = open(MyOrder.class);
		assertEquals("我的订单", text(o, R.id.head_title));
		// The PullDownView wraps its ListView adapter in a HeaderViewListAdapter because of its
		// header or footer views.
		ListView l = ((PullDownView) o.findViewById(R.id.pullDownView)).getListView();
		// Opened without extras, MyOrder never sets a data adapter, so the wrapper holds none.
		assertNull(((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter());
		tap(o, R.id.receiving);
		TextView r = (TextView) o.findViewById(R.id.receivingCount), n = (TextView) o.findViewById(R.id.noPaymentCount);
		// The chosen tab's count turns red and the other tabs' counts stay gray.
		assertEquals(o.getResources().getColor(R.color.red), r.getCurrentTextColor());
		assertEquals(o.getResources().getColor(R.color.gray_font), n.getCurrentTextColor());
		assertEquals(R.drawable.global_title_bg_red, shadowOf(o.findViewById(R.id.receiving).getBackground()).getCreatedFromResId());
		// Only the chosen tab gets the red title background; the others have none at all.
		assertNull(o.findViewById(R.id.noPayment).getBackground());
	}

	@Test
	public void logisticsQueryOpenedDirectlyShowsItsLayoutRows() {
		LogisticsQuery q = open(LogisticsQuery.class);
		assertEquals("物流查询", text(q, R.id.head_title));
		ListView l = ((PullDownView) q.findViewById(R.id.pullDownView)).getListView();
		// With no query made, the three rows come from the layout and show only their field
		// labels.
		assertEquals(3, rows(l));
		assertEquals("物流公司：", cell(l, 0, R.id.logistics_company));
	}

	// ---- helpers ----

	/** 个人中心 → 我的订单 */
	static OrderManager orders() {
		MyPrintActivity m = open(MyPrintActivity.class);
		tap(m, R.id.rl_order);
		return open(OrderManager.class, started(m));
	}

	/** The tab's list once its first page has come. */
	static ListView list(OrderManager om, String tab) {
		// The tab's child activity exists only once that tab has been shown, so callers tap the
		// tab first, except for the unpaid tab that shows by default.
		final ListView l = ((PullDownView) om.getLocalActivityManager().getActivity(tab).findViewById(R.id.pullDownView)).getListView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return rows(l) > 0;
			}
		});
		return l;
	}

	static int rows(ListView l) {
		// The pull-down list adds a footer view, which the ListView count includes, so it is
		// subtracted to count only orders.
		return l.getCount() - l.getFooterViewsCount();
	}

	static String cell(ListView l, int pos, int id) {
		// getView with a null convertView inflates a fresh row from the adapter, so reading a cell
		// does not depend on which rows are laid out on screen.
		return ((TextView) l.getAdapter().getView(pos, null, l).findViewById(id)).getText().toString();
	}

	/** Taps the order showing these goods and opens its detail; null when no order shows them. */
	static OrderDetail detail(ListView l, String goods) {
		for (int i = 0; i < rows(l); i++)
			if (cell(l, i, R.id.orderGoods).equals(goods)) {
				// No row view is passed; the list's item click listener receives only the position
				// and id.
				l.performItemClick(null, i, i);
				// The list belongs to the tab's child activity, so the detail intent is taken from
				// that activity, not from OrderManager.
				return detail(started((Activity) l.getContext()));
			}
		return null;
	}

	static OrderDetail detail(Intent i) {
		final OrderDetail d = open(OrderDetail.class, i);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The id line is filled only when the order has loaded, so it marks the end of the
				// asynchronous fetch.
				return text(d, R.id.oreder_id).length() > 0;
			}
		});
		return d;
	}
}
