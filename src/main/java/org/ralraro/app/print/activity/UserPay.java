/*
 * Pays one order either from the account balance or through the Alipay plugin. initData takes
 * orderId and orderPrice from the intent and the account id from preferences, shows a progress
 * dialog, and starts a user-detail task and an order-detail task. updateView, getOrderResult,
 * blancePayResult and alixPayResult display the results. An Alipay payment comes back to mHandler
 * as a result string; if AlixUtil reports it paid, it is sent with the order to the server, whose
 * answer decides success.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import com.alipay.android.app.MobileSecurePayer;

import org.ralraro.app.R;
import org.ralraro.app.print.bean.BlancePay;
import org.ralraro.app.print.bean.Order;
import org.ralraro.app.print.bean.UserBean;
import org.ralraro.app.print.task.AlixPayTask;
import org.ralraro.app.print.task.BlanceTask;
import org.ralraro.app.print.task.OrderTask;
import org.ralraro.app.print.task.UserPayTask;
import org.ralraro.app.print.util.Urls;
import org.ralraro.common.thridpart.AlixId;
import org.ralraro.common.thridpart.AlixUtil;
import org.ralraro.common.util.ToastUtil;
import org.ralraro.common.view.BaseActivity;

/**
 * 订单支付: 显示订单和账户余额, 用余额或支付宝支付
 */
public class UserPay extends Activity implements BaseActivity,
		View.OnClickListener {

	private TextView headTitle;
	private TextView orederId;
	private TextView tvOrderPrice;
	private TextView blance;
	/**
	 * 余额支付
	 */
	private RelativeLayout rl_blance;
	/**
	 * 支付宝支付
	 */
	private RelativeLayout rl_alipay;

	private String orderId;
	private String orderPrice;
	private String accountId;
	/**
	 * Reassigned by every ProgressDialog.show here; the result methods dismiss whichever dialog
	 * was shown last.
	 */
	private ProgressDialog mProgressDialog;

	/**
	 * 接收支付宝插件的结果串 (AlixUtil)
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case AlixId.RQF_PAY:
				String strRet = (String) msg.obj;
				if (AlixUtil.isPaid(strRet)) {
					// 支付结果交给服务器确认, 以服务器的回答为准
					Map<String, String> map = new HashMap<String, String>();
					map.put("accountId", accountId);
					map.put("orderId", orderId);
					map.put("result", AlixUtil.getResult(strRet));
					mProgressDialog = ProgressDialog.show(UserPay.this, "请稍等",
							"支付结果确认中...");
					AlixPayTask task = new AlixPayTask(UserPay.this, map);
					task.execute(Urls.zfbBack());
				} else {
					ToastUtil.show(UserPay.this, "支付宝支付未完成！");
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_pay);
		initView();
		// initData reads the extras that initViewData shows.
		initData();
		initViewData();
		initEvent();
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		orderPrice = intent.getStringExtra("orderPrice");
		SharedPreferences preferences = getSharedPreferences(
				"DigitalPrint6.0", MODE_PRIVATE);
		accountId = preferences.getString("userId", "");
		Map<String, String> map = new HashMap<String, String>();
		map.put("accountId", accountId);
		mProgressDialog = ProgressDialog.show(this, "请稍等", "获取用户信息中...");
		UserPayTask userTask = new UserPayTask(this, map);
		// Both tasks start together, and only updateView dismisses the dialog shown above;
		// getOrderResult leaves it.
		userTask.execute(Urls.getUserDeatail());
		// 重新获取订单
		OrderTask orderTask = new OrderTask(this);
		orderTask.execute(Urls.showOrderDetail(orderId));
	}

	@Override
	public void initView() {
		headTitle = (TextView) findViewById(R.id.head_title);
		orederId = (TextView) findViewById(R.id.oreder_id);
		tvOrderPrice = (TextView) findViewById(R.id.order_price);
		blance = (TextView) findViewById(R.id.blance);
		rl_blance = (RelativeLayout) findViewById(R.id.rl_blance);
		rl_alipay = (RelativeLayout) findViewById(R.id.rl_alipay);
	}

	@Override
	public void initViewData() {
		headTitle.setText("订单支付");
		orederId.setText("订单编号：" + orderId);
		tvOrderPrice.setText(orderPrice + "元");
	}

	@Override
	public void initEvent() {
		rl_blance.setOnClickListener(this);
		rl_alipay.setOnClickListener(this);
	}

	/**
	 * Dismisses mProgressDialog first; a null bean leaves the balance text unchanged and shows a
	 * failure toast.
	 */
	public void updateView(UserBean userBean) {
		mProgressDialog.dismiss();
		if (userBean == null) {
			ToastUtil.show(this, "获取用户信息失败！");
		} else {
			blance.setText(userBean.getBlance() + "元");
		}
	}

	public void getOrderResult(Order order) {
		if (order == null) {
			ToastUtil.show(this, "获取订单信息失败！");
		} else {
			// The server's price replaces the intent's, and it is the value the Alipay order info
			// uses on later clicks. Appending "" turns it into a string whatever its type.
			orderPrice = order.getOrderPrice() + "";
			orederId.setText("订单编号：" + order.getOrderId());
			tvOrderPrice.setText(orderPrice + "元");
		}
	}

	/**
	 * Null means no usable answer; otherwise isStatus decides, and getRspInfo supplies the failure
	 * text. Success finishes the activity.
	 */
	public void blancePayResult(BlancePay result) {
		mProgressDialog.dismiss();
		if (result == null) {
			ToastUtil.show(this, "支付失败，请稍后重试！");
		} else if (result.isStatus()) {
			ToastUtil.show(this, "支付成功！");
			finish();
		} else {
			ToastUtil.show(this, "支付失败！" + result.getRspInfo());
		}
	}

	/**
	 * True shows success and closes the screen; false asks the user to retry.
	 */
	public void alixPayResult(Boolean result) {
		mProgressDialog.dismiss();
		if (result) {
			ToastUtil.show(this, "支付成功！");
			finish();
		} else {
			ToastUtil.show(this, "支付失败，请稍后重试！");
		}
	}

	@Override
	public void onClick(View v) {
		if (v == rl_blance) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("accountId", accountId);
			map.put("orderId", orderId);
			// Balance payment sends only the account and order ids; no amount is sent from here.
			mProgressDialog = ProgressDialog.show(this, "请稍等", "余额支付中...");
			BlanceTask task = new BlanceTask(this, map);
			task.execute(Urls.blancePay());
		} else if (v == rl_alipay) {
			// 支付宝插件的订单信息
			String orderInfo = AlixUtil.getOrderInfo(orderId, "订单支付", "订单编号" + orderId, orderPrice);
			// The result is expected back on mHandler as message what RQF_PAY, the only case
			// handleMessage acts on.
			new MobileSecurePayer().pay(orderInfo, mHandler, AlixId.RQF_PAY,
					this);
		}
	}

}
