/*
 * Shows one order, named by the orderId extra, with a single action button whose meaning depends
 * on order status. Each onResume starts OrderDetailTask behind a progress dialog; updateView fills
 * status, delivery, address, price and item lines from the Order, or finishes on null.
 * setBottomButton records buttonAction, which onClick uses to pay, confirm receipt through
 * ReceiveTask, or open Evaluation. receiveResult reloads the detail after a successful
 * confirmation. mProgressDialog is shared by these loads and dismissed by updateView and
 * receiveResult.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.ralraro.app.R;
import org.ralraro.app.print.bean.Commodity;
import org.ralraro.app.print.bean.Order;
import org.ralraro.app.print.task.OrderDetailTask;
import org.ralraro.app.print.task.ReceiveTask;
import org.ralraro.app.print.util.Urls;
import org.ralraro.common.util.ToastUtil;
import org.ralraro.common.view.BaseActivity;

public class OrderDetail extends Activity implements BaseActivity,
		View.OnClickListener {
	private String orderId;
	/**
	 * Price text kept from the last updateView so the pay action can pass it to UserPay.
	 */
	private String orderPrice;
	private ProgressDialog mProgressDialog;
	private TextView headTitle;
	private TextView order_goods;
	private TextView order_state;
	private TextView oreder_id;
	private TextView creat_order_date;
	private TextView order_address;
	private TextView order_deliver_type;
	private TextView order_product_detail;
	private ImageView insuredIv;
	private TextView order_price;
	private Button bottomBtn;
	/**
	 * -1 matches no case in onClick, so the button does nothing until setBottomButton has run.
	 */
	private int buttonAction = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_detail);
		initView();
		initViewData();
		initData();
		initEvent();
	}

	@Override
	public void initData() {
		// Read in onCreate and reused by every later request; onResume follows onCreate, so it is
		// set before the first detail URL is built.
		orderId = getIntent().getStringExtra("orderId");
	}

	@Override
	public void initView() {
		headTitle = (TextView) findViewById(R.id.head_title);
		order_goods = (TextView) findViewById(R.id.order_goods);
		order_state = (TextView) findViewById(R.id.order_state);
		oreder_id = (TextView) findViewById(R.id.oreder_id);
		creat_order_date = (TextView) findViewById(R.id.creat_order_date);
		order_address = (TextView) findViewById(R.id.order_address);
		order_deliver_type = (TextView) findViewById(R.id.order_deliver_type);
		order_product_detail = (TextView) findViewById(R.id.order_product_detail);
		insuredIv = (ImageView) findViewById(R.id.insured);
		order_price = (TextView) findViewById(R.id.order_price);
		bottomBtn = (Button) findViewById(R.id.bottomBtn);

	}

	@Override
	protected void onResume() {
		super.onResume();
		String url = Urls.showOrderDetail(orderId);
		// Every resume, including a return from UserPay or Evaluation, reloads the order so status
		// and button reflect changes made there.
		mProgressDialog = ProgressDialog.show(OrderDetail.this, "请稍等",
				"订单详情获取中...");
		OrderDetailTask task = new OrderDetailTask(this);
		task.execute(url);
	}

	@Override
	public void initViewData() {
		headTitle.setText("订单详情");
	}

	@Override
	public void initEvent() {
		bottomBtn.setOnClickListener(this);
	}

	public void updateView(Order order) {
		// Dismissed before the null check so the dialog closes on both outcomes.
		mProgressDialog.dismiss();
		if (order != null) {
			// The status arrives as text and is parsed once, then drives both the status label and
			// the button.
			int orderStatus = Integer.parseInt(order.getStatus());
			setOrderStatus(orderStatus);
			// When getBak() is "true" the button is disabled and setBottomButton is skipped, so
			// buttonAction keeps its previous value.
			if ("true".equals(order.getBak())) {
				bottomBtn.setText("已评价");
				bottomBtn.setEnabled(false);
			} else {
				setBottomButton(orderStatus);
			}
			// With insurance flag 1 the shown delivery price is one less than getDeliverPrice, so
			// a price of 11 is shown as 10; any other flag shows the full price.
			if (order.getInsured() == 1) {
				insuredIv
						.setBackgroundResource(R.drawable.global_icon_right);
				order_deliver_type.setText(order.getDeliverType() + "  ("
						+ (order.getDeliverPrice() - 1) + "元)");
			} else {
				insuredIv
						.setBackgroundResource(R.drawable.global_icon_wrong);
				order_deliver_type.setText(order.getDeliverType() + "  ("
						+ order.getDeliverPrice() + "元)");
			}
			oreder_id.setText("订单编号：" + order.getOrderId());
			creat_order_date.setText("下单时间：" + order.getCreateDate());
			order_address.setText(order.getAddress() + "\n"
					+ order.getConsignee() + "(" + order.getPhone() + ")");
			ArrayList<Commodity> commodityList = order.getCommoditys();
			// Stored as text for the orderPrice extra sent to UserPay.
			orderPrice = order.getOrderPrice() + "";
			order_price.setText(orderPrice + "元");

			// Each commodity becomes one line of title*count ending in a newline, so two items
			// give two lines plus a trailing newline.
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < commodityList.size(); i++) {
				sb.append(commodityList.get(i).getCommodityTitle() + "*"
						+ commodityList.get(i).getCommodityCount());
				sb.append("\n");
			}
			order_product_detail.setText(sb.toString());
		} else {
			ToastUtil.show(OrderDetail.this, "获取订单详情失败！");
			finish();
		}
	}

	/**
	 * On success the order is fetched again so status and button update; on failure the current
	 * view stays and only a toast is shown.
	 */
	public void receiveResult(boolean result) {
		mProgressDialog.dismiss();
		if (result) {
			ToastUtil.show(OrderDetail.this, "确认收货成功！");
			String url = Urls.showOrderDetail(orderId);
			// The previous dialog was dismissed at the top of this method, so the field can take
			// the new one that updateView will dismiss.
			mProgressDialog = ProgressDialog.show(OrderDetail.this, "请稍等",
					"订单详情获取中...");
			OrderDetailTask task = new OrderDetailTask(this);
			task.execute(url);
		} else {
			ToastUtil.show(OrderDetail.this, "确认收货失败！");
		}
	}

	@Override
	public void onClick(View v) {
		if (v == bottomBtn) {
			
			// buttonAction is set by setBottomButton: 0 pays, 1 asks to confirm receipt, 2 opens
			// evaluation.
			switch (buttonAction) {
			case 0:
				Intent intent = new Intent(OrderDetail.this, UserPay.class);
				intent.putExtra("orderId", orderId);
				intent.putExtra("orderPrice", orderPrice);
				startActivity(intent);
				break;
			case 1:
				bottomBtn.setEnabled(true);
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(
						OrderDetail.this);
				alertBuilder.setTitle("确认收货");
				alertBuilder.setMessage("确定是否已经收到货物");
				alertBuilder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								// The request starts only after the positive button; this is the
								// dialog that receiveResult dismisses.
								mProgressDialog = ProgressDialog.show(
										OrderDetail.this, "请稍等", "确认收货中...");
								Map<String, String> map = new HashMap<String, String>();
								map.put("orderId", orderId);
								String url = Urls.confirmReceive();
								ReceiveTask task = new ReceiveTask(
										OrderDetail.this, map);
								task.execute(url);
							}
						});
				alertBuilder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						});
				alertBuilder.show();
				break;
			case 2:
				Intent i = new Intent(OrderDetail.this, Evaluation.class);
				i.putExtra("orderId", orderId);
				startActivity(i);
				break;

			}
		}
	}

	/**
	 * Maps status codes to label text; a code with no case leaves the label empty because
	 * statusStr starts as "". Codes 10 through 50 share one label, and 60 and 70 share another.
	 */
	public void setOrderStatus(int orderStatus) {
		// 订单状态
		String statusStr = "";
		switch (orderStatus) {
		case 0:
			statusStr = "等待支付";
			break;
		case 10:
			statusStr = "未发货";
			break;
		case 20:
			statusStr = "未发货";
			break;

		case 30:
			statusStr = "未发货";
			break;

		case 40:
			statusStr = "未发货";
			break;

		case 50:
			statusStr = "未发货";
			break;

		case 60:
			statusStr = "已发货";
			break;

		case 70:
			statusStr = "已发货";
			break;

		case 100:
			statusStr = "订单结束";
			break;

		case 120:
			statusStr = "订单预处理异常";
			break;

		case 190:
			statusStr = "用户手工订单关闭交易";
			break;

		case 191:
			statusStr = "未支付订单超过7天,订单关闭交易";
			break;

		case 200:
			statusStr = "退费";
			break;

		case 254:
			statusStr = "重置订单状态";
			break;

		case 255:
			statusStr = "异常订单";
			break;
		}
		order_state.setText(statusStr);
	}

	/**
	 * Status 0 selects pay (action 0), 10 through 70 select confirm receipt (action 1), and every
	 * other code, listed in setOrderStatus or not, falls to default and selects evaluation (action
	 * 2). Example: status 60 gives action 1, status 190 gives action 2.
	 */
	public void setBottomButton(int orderStatus) {
		String statusStr = "";
		switch (orderStatus) {
		case 0:
			buttonAction = 0;
			statusStr = "付款";
			break;
		case 10:
			buttonAction = 1;
			statusStr = "确认收货";
			break;
		case 20:
			buttonAction = 1;
			statusStr = "确认收货";
			break;

		case 30:
			buttonAction = 1;
			statusStr = "确认收货";
			break;

		case 40:
			buttonAction = 1;
			statusStr = "确认收货";
			break;

		case 50:
			buttonAction = 1;
			statusStr = "确认收货";
			break;

		case 60:
			buttonAction = 1;
			statusStr = "确认收货";
			break;

		case 70:
			buttonAction = 1;
			statusStr = "确认收货";
			break;

		default:
			buttonAction = 2;
			statusStr = "评价";
			break;
		}
		bottomBtn.setText(statusStr);
	}
}
