/*
 * Recharges the account either with a card password or through the Alipay plugin, showing the form
 * fields that match rechargeType. initData loads the account id from preferences and requests user
 * details behind a progress dialog, and updateView shows the balance. A card recharge goes to the
 * server directly. An Alipay recharge first goes through the plugin, whose result string comes
 * back on mHandler and, if AlixUtil reports it paid, is confirmed with the server. Both kinds of
 * server answer end in showResult.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import com.alipay.android.app.MobileSecurePayer;

import org.ralraro.app.R;
import org.ralraro.app.print.bean.Recharge;
import org.ralraro.app.print.bean.UserBean;
import org.ralraro.app.print.task.AlixChargeTask;
import org.ralraro.app.print.task.UserInfoTask;
import org.ralraro.app.print.task.UserRechargeTask;
import org.ralraro.app.print.util.Urls;
import org.ralraro.common.thridpart.AlixId;
import org.ralraro.common.thridpart.AlixUtil;
import org.ralraro.common.util.ToastUtil;
import org.ralraro.common.view.BaseActivity;

/**
 * 账户充值: 充值卡或支付宝
 */
public class UserRecharge extends Activity implements BaseActivity,
		View.OnClickListener {

	/**
	 * 充值方式, 下标即 rechargeType
	 */
	private static final String[] STYLES = { "充值卡", "支付宝" };

	private TextView headTitle;
	private TextView blance;
	private RelativeLayout rl_style;
	private TextView rechargeStyle;
	private TextView tv_cardPassWord;
	private EditText cardPassWord;
	private TextView tv_money;
	private EditText money;
	private Button submit;

	/**
	 * 0 充值卡, 1 支付宝
	 */
	private int rechargeType = 0;
	private String accountId;
	/**
	 * Read from the money box at submit and read again by mHandler once the plugin answers, so the
	 * server is told the amount that was submitted.
	 */
	private String rechargeMoney;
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
					map.put("money", rechargeMoney);
					map.put("result", AlixUtil.getResult(strRet));
					mProgressDialog = ProgressDialog.show(UserRecharge.this,
							"请稍等", "充值结果确认中...");
					AlixChargeTask task = new AlixChargeTask(UserRecharge.this, map);
					task.execute(Urls.zfbCharge());
				} else {
					ToastUtil.show(UserRecharge.this, "支付宝充值未完成！");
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
		setContentView(R.layout.user_reharge);
		initView();
		// initViewData runs before initData here; it depends only on rechargeType, which already
		// holds its default 0.
		initViewData();
		initData();
		initEvent();
	}

	@Override
	public void initData() {
		SharedPreferences preferences = getSharedPreferences(
				"DigitalPrint6.0", MODE_PRIVATE);
		accountId = preferences.getString("userId", "");
		Map<String, String> map = new HashMap<String, String>();
		map.put("accountId", accountId);
		mProgressDialog = ProgressDialog.show(this, "请稍等", "获取用户信息中...");
		UserInfoTask task = new UserInfoTask(this, map);
		task.execute(Urls.getUserDeatail());
	}

	@Override
	public void initView() {
		headTitle = (TextView) findViewById(R.id.head_title);
		blance = (TextView) findViewById(R.id.blance);
		rl_style = (RelativeLayout) findViewById(R.id.rl_style);
		rechargeStyle = (TextView) findViewById(R.id.rechargeStyle);
		tv_cardPassWord = (TextView) findViewById(R.id.tv_cardPassWord);
		cardPassWord = (EditText) findViewById(R.id.cardPassWord);
		tv_money = (TextView) findViewById(R.id.tv_money);
		money = (EditText) findViewById(R.id.money);
		submit = (Button) findViewById(R.id.submit);
	}

	@Override
	public void initViewData() {
		headTitle.setText("账户充值");
		showStyle();
	}

	@Override
	public void initEvent() {
		rl_style.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	/**
	 * 充值卡只填密码, 支付宝只填金额
	 */
	private void showStyle() {
		// rechargeType must stay 0 or 1 because it indexes STYLES directly; the card and amount
		// rows always get opposite visibilities.
		rechargeStyle.setText(STYLES[rechargeType]);
		int card = rechargeType == 0 ? View.VISIBLE : View.GONE;
		int alipay = rechargeType == 1 ? View.VISIBLE : View.GONE;
		tv_cardPassWord.setVisibility(card);
		cardPassWord.setVisibility(card);
		tv_money.setVisibility(alipay);
		money.setVisibility(alipay);
	}

	public void updateView(UserBean userBean) {
		mProgressDialog.dismiss();
		if (userBean == null) {
			ToastUtil.show(this, "获取用户信息失败！");
		} else {
			blance.setText(userBean.getBlance() + "元");
		}
	}

	public void rechargeResult(Recharge result) {
		showResult(result);
	}

	public void alixChargeResult(Recharge result) {
		showResult(result);
	}

	/**
	 * 两种充值的回答相同: status 为 ok 时 money 是充值后的余额
	 */
	private void showResult(Recharge result) {
		mProgressDialog.dismiss();
		// Null, or any status other than exactly "ok", counts as failure.
		if (result != null && "ok".equals(result.getStatus())) {
			ToastUtil.show(this, "充值成功！");
			// Shows the balance from the answer directly, e.g. 15 after adding 5 to 10, rather
			// than adding to the displayed value.
			blance.setText(result.getMoney() + "元");
		} else {
			ToastUtil.show(this, "充值失败！");
		}
	}

	@Override
	public void onClick(View v) {
		if (v == rl_style) {
			new AlertDialog.Builder(this).setTitle("请选择充值方式")
			.setSingleChoiceItems(STYLES, rechargeType, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					rechargeType = which;
					showStyle();
					dialog.dismiss();
				}
			}).show();
		} else if (v == submit) {
			if (rechargeType == 0) {
				String passWord = cardPassWord.getText().toString().trim();
				// Only emptiness is checked; the password is otherwise sent as typed, minus
				// surrounding spaces.
				if ("".equals(passWord)) {
					ToastUtil.show(this, "请输入充值卡密码！");
				} else {
					Map<String, String> map = new HashMap<String, String>();
					map.put("accountId", accountId);
					map.put("cardPassWord", passWord);
					mProgressDialog = ProgressDialog.show(this, "请稍等", "充值中...");
					UserRechargeTask task = new UserRechargeTask(this, map);
					task.execute(Urls.userRecharge());
				}
			} else {
				rechargeMoney = money.getText().toString().trim();
				// Only emptiness is checked here; the text is passed on unchanged as the price.
				if ("".equals(rechargeMoney)) {
					ToastUtil.show(this, "请输入充值金额！");
				} else {
					// 支付宝插件的订单信息; 充值没有订单号, 用账号和时间
					String orderInfo = AlixUtil.getOrderInfo(accountId + System.currentTimeMillis(), "账户充值",
							"账户充值", rechargeMoney);
					// Example trade number: accountId "u7" at 1234 ms gives "u71234", which
					// changes with every submit.
					new MobileSecurePayer().pay(orderInfo, mHandler,
							AlixId.RQF_PAY, this);
				}
			}
		}
	}

}
