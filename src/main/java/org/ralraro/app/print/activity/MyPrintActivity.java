/*
 * Shows the account page for the signed-in user. On every resume it binds the views, reads the
 * stored userId from shared preferences, starts MyPrintTask with it behind a progress dialog, and
 * attaches click listeners. updateView fills name, membership, balance, points and the order and
 * cart counts from a UserBean, or closes the screen when the bean is null. Entries that need a
 * login open their screen directly when PrintApplication reports one. Otherwise they go through
 * LoginActivity for a result, and onActivityResult continues to the same screen on RESULT_OK.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.ralraro.app.R;
import org.ralraro.app.print.PrintApplication;
import org.ralraro.app.print.bean.UserBean;
import org.ralraro.app.print.task.MyPrintTask;
import org.ralraro.app.print.util.Urls;
import org.ralraro.common.util.ToastUtil;
import org.ralraro.common.view.BaseActivity;

public class MyPrintActivity extends Activity implements BaseActivity,
		View.OnClickListener {
	
	/**
	 * Request codes passed to startActivityForResult when a login is needed; onActivityResult
	 * switches on them to know which screen the user was heading to, so each value must stay
	 * distinct.
	 */
	private final static int USER_ADDRESS = 1;
	private final static int USER_CART = 2;
	private final static int USER_ORDER = 3;
	private final static int USER_RECHARGE = 4;

	private TextView userName;
	private TextView membership;
	private TextView balancer;
	private TextView jifen;
	private ImageView userPic;
	private TextView orederCount;
	private TextView cartCount;
	private RelativeLayout rl_order;
	private RelativeLayout rl_shoppingCart;
	private RelativeLayout rl_recharge;
	private RelativeLayout rl_address;
	private RelativeLayout rl_logistics;
	private RelativeLayout rl_coupon;
	private RelativeLayout rl_member;
	private RelativeLayout rl_more;
	private Button cancellation;
	private PrintApplication app;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the layout is set here; view lookup, loading and listeners run in onResume, so the
		// profile is fetched again each time the screen returns to the foreground.
		setContentView(R.layout.myprint);

	}

	@Override
	public void initData() {
		app = (PrintApplication) getApplication();
		// A missing userId yields an empty string, which is still sent as accountId; the request
		// is not skipped.
		SharedPreferences preferences = getSharedPreferences("DigitalPrint6.0", MODE_PRIVATE);
		String uId = preferences.getString("userId", "");
		String url = Urls.getUserDeatail();
		Map<String, String> map = new HashMap<String, String>();
		map.put("accountId", uId);
		// Kept in a field because updateView dismisses it, so updateView relies on initData having
		// run first.
		mProgressDialog = ProgressDialog.show(MyPrintActivity.this, "请稍等",
				"获取用户信息中...");
		MyPrintTask task = new MyPrintTask(this, map);
		// execute runs asynchronously, so initData returns before any user data has arrived.
		task.execute(url);

	}

	@Override
	public void initView() {
		cancellation = (Button) findViewById(R.id.cancellation);
		userPic = (ImageView) findViewById(R.id.userPic);
		userName = (TextView) findViewById(R.id.userName);
		membership = (TextView) findViewById(R.id.membership);
		balancer = (TextView) findViewById(R.id.balancer);
		jifen = (TextView) findViewById(R.id.jifen);
		rl_order = (RelativeLayout) findViewById(R.id.rl_order);
		orederCount = (TextView) findViewById(R.id.orederCount);
		rl_shoppingCart = (RelativeLayout) findViewById(R.id.rl_shoppingCart);
		cartCount = (TextView) findViewById(R.id.cartCount);
		rl_recharge = (RelativeLayout) findViewById(R.id.rl_recharge);
		rl_address = (RelativeLayout) findViewById(R.id.rl_address);
		rl_logistics = (RelativeLayout) findViewById(R.id.rl_logistics);
		rl_coupon = (RelativeLayout) findViewById(R.id.rl_coupon);
		rl_member = (RelativeLayout) findViewById(R.id.rl_member);
		rl_more = (RelativeLayout) findViewById(R.id.rl_more);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Order matters: initView must fill the view fields before initEvent attaches listeners to
		// them, and initData sets app, which onClick reads.
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initViewData() {

	}

	@Override
	public void initEvent() {
		cancellation.setOnClickListener(this);
		rl_order.setOnClickListener(this);
		rl_shoppingCart.setOnClickListener(this);
		rl_recharge.setOnClickListener(this);
		rl_address.setOnClickListener(this);
		rl_logistics.setOnClickListener(this);
		rl_coupon.setOnClickListener(this);
		rl_member.setOnClickListener(this);
		rl_more.setOnClickListener(this);
	}

	public void updateView(UserBean userBean) {
		// Dismissed before the null check so the dialog closes on both success and failure.
		mProgressDialog.dismiss();
		if (userBean == null) {
			ToastUtil.show(MyPrintActivity.this, "获取用户信息失败！");
			// A null bean counts as a load failure: a toast is shown and the page closes instead
			// of showing empty fields.
			finish();
		} else {
			userName.setText(userBean.getUserName());
			membership.setText(userBean.getMembership());
			balancer.setText(userBean.getBlance());
			jifen.setText(userBean.getPoints());
			orederCount.setText(userBean.getOrderCount());
			cartCount.setText(userBean.getCartCount());

		}
	}

	@Override
	public void onClick(View v) {
		if (v == cancellation) {
			// Logging out here only clears the login flag on PrintApplication and closes the page;
			// the userId stored in preferences is not touched.
			app.setLogin(false);
			finish();
		} else if (v == rl_order) {
			// The four gated entries differ only in target class and request code; each pair must
			// match the onActivityResult case that opens the same target.
			if (app.isLogin()) {
				Intent intent = new Intent(MyPrintActivity.this,
						OrderManager.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(MyPrintActivity.this,
						LoginActivity.class);
				startActivityForResult(intent, USER_ORDER);
			}

		} else if (v == rl_shoppingCart) {
			if (app.isLogin()) {
				Intent intent = new Intent(MyPrintActivity.this,
						ShoppingCart.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(MyPrintActivity.this,
						LoginActivity.class);
				startActivityForResult(intent, USER_CART);
			}

		} else if (v == rl_recharge) {
			if (app.isLogin()) {
				Intent intent = new Intent(MyPrintActivity.this,
						UserRecharge.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(MyPrintActivity.this,
						LoginActivity.class);
				startActivityForResult(intent, USER_RECHARGE);
			}
		} else if (v == rl_address) {
			if (app.isLogin()) {
				Intent intent = new Intent(MyPrintActivity.this,
						UserAddressManager.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent(MyPrintActivity.this,
						LoginActivity.class);
				startActivityForResult(intent, USER_ADDRESS);
			}
		} else if (v == rl_logistics) {

		} else if (v == rl_coupon) {
			// Coupon and more screens open without a login check.
			Intent intent = new Intent(MyPrintActivity.this, CouponQuery.class);
			startActivity(intent);
		} else if (v == rl_member) {

		} else if (v == rl_more) {
			Intent intent = new Intent(MyPrintActivity.this, More.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Android calls this before onResume, so after returning from LoginActivity the profile is
		// also reloaded. Each RESULT_OK case starts the screen a logged-in click would have
		// opened; unknown codes fall to default and do nothing.
		switch (requestCode) {
		case USER_ADDRESS:
			// Any result other than RESULT_OK, including the user backing out of login, shows the
			// login-failure toast.
			if (resultCode == RESULT_OK) {
				Intent intent = new Intent(MyPrintActivity.this,
						UserAddressManager.class);
				startActivity(intent);
			}else{
				ToastUtil.show(MyPrintActivity.this, "登录失败！");
			}
			break;
		case USER_CART:
			if (resultCode == RESULT_OK) {
				Intent intent = new Intent(MyPrintActivity.this,
						ShoppingCart.class);
				startActivity(intent);
			}else{
				ToastUtil.show(MyPrintActivity.this, "登录失败！");
			}
			break;
		case USER_ORDER:
			if (resultCode == RESULT_OK) {
				Intent intent = new Intent(MyPrintActivity.this,
						OrderManager.class);
				startActivity(intent);
			}else{
				ToastUtil.show(MyPrintActivity.this, "登录失败！");
			}
			break;
		case USER_RECHARGE:
			if (resultCode == RESULT_OK) {
				Intent intent = new Intent(MyPrintActivity.this,
						UserRecharge.class);
				startActivity(intent);
			}else{
				ToastUtil.show(MyPrintActivity.this, "登录失败！");
			}
			break;
		default:
			break;
		}
	}
}
