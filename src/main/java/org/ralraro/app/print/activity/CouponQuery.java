/*
 * Looks up a coupon by the code the user types and shows its details. onClick checks the input,
 * shows a progress dialog, and runs CouponQueryTask with the code under the "password" key. The
 * task's result comes back through updateView, which dismisses that dialog and then either fills
 * the labels or shows a failure toast. updateView depends on onClick having created
 * mProgressDialog first.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.ralraro.app.R;
import org.ralraro.app.print.bean.Coupon;
import org.ralraro.app.print.task.CouponQueryTask;
import org.ralraro.app.print.util.Urls;
import org.ralraro.common.util.ToastUtil;
import org.ralraro.common.view.BaseActivity;

public class CouponQuery extends Activity implements BaseActivity,
		View.OnClickListener {
	private TextView headTitle;
	private EditText couponPassword;
	private Button queryBtn;
	private TextView password;
	private TextView date;
	private TextView status;
	private TextView productTitle;
	private TextView orderCutePrice;
	private TextView orderCuteRate;
	private TextView postCutePrice;
	private TextView postCuteRate;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_query);

		initView();
		initData();
		initViewData();
		initEvent();
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		headTitle = (TextView) findViewById(R.id.head_title);
		couponPassword = (EditText) findViewById(R.id.couponPassword);
		queryBtn = (Button) findViewById(R.id.queryBtn);
		password = (TextView) findViewById(R.id.password);
		date = (TextView) findViewById(R.id.date);
		status = (TextView) findViewById(R.id.statu);
		productTitle = (TextView) findViewById(R.id.productTitle);
		orderCutePrice = (TextView) findViewById(R.id.orderCutePrice);
		orderCuteRate = (TextView) findViewById(R.id.orderCuteRate);
		postCutePrice = (TextView) findViewById(R.id.postCutePrice);
		postCuteRate = (TextView) findViewById(R.id.postCuteRate);

	}

	@Override
	public void initViewData() {
		headTitle.setText("优惠券查询");

	}

	public void updateView(Coupon coupon) {
		mProgressDialog.dismiss();
		// On failure the labels are not cleared, so they keep whatever an earlier successful query
		// wrote into them.
		if (coupon == null) {
			ToastUtil.show(CouponQuery.this, "优惠券查询失败！");
		} else {
			// Each required value follows a fixed label prefix; the validity line joins the
			// created and expired dates around a fixed separator.
			productTitle.setText("优惠券名称：" + coupon.getTitle());
			password.setText("优惠券卡密：" + coupon.getPassword());
			date.setText("有    效    期：" + coupon.getDateCreated() + "至"
					+ coupon.getDateExpired());
			status.setText("优惠券状态：" + coupon.getStatus());
			// Discount fields are optional: null or empty values leave the corresponding TextView
			// empty, so no text from an earlier query remains.
			orderCutePrice.setText("");
			orderCuteRate.setText("");
			postCutePrice.setText("");
			postCuteRate.setText("");
			// Example: an orderCutePrice of "5" is shown between its label prefix and the currency
			// suffix, while "" or null leaves the field blank.
			if (coupon.getOrderCutePrice() != null
					&& !"".equals(coupon.getOrderCutePrice())) {
				orderCutePrice.setText("减免价格："
						+ coupon.getOrderCutePrice() + "元");
			}
			if (coupon.getOrderCuteRate() != null
					&& !"".equals(coupon.getOrderCuteRate())) {
				orderCuteRate.setText("价格折扣：" + coupon.getOrderCuteRate());
			}
			if (coupon.getPostCutePrice() != null
					&& !"".equals(coupon.getPostCutePrice())) {
				postCutePrice.setText("邮费价格：" + coupon.getPostCutePrice()
						+ "元");
			}
			if (coupon.getPostCuteRate() != null
					&& !"".equals(coupon.getPostCuteRate())) {
				postCuteRate.setText("邮费折扣：" + coupon.getPostCuteRate());
			}
		}
	}

	@Override
	public void initEvent() {
		queryBtn.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v == queryBtn) {
			// trim makes a code made only of spaces count as empty, so it gets the toast instead
			// of a request.
			String passWord = couponPassword.getText().toString().trim();
			if (passWord == null || "".equals(passWord)) {
				ToastUtil.show(CouponQuery.this, "请输入正确的优惠券！");
			} else {
				// Each tap with non-empty input starts a new task and shows a new dialog, which is
				// stored over the previous one.
				String url = Urls.couponQuery();
				Map<String, String> map = new HashMap<String, String>();
				map.put("password", passWord);
				mProgressDialog = ProgressDialog.show(CouponQuery.this, "请稍后",
						"优惠券查询中...");
				CouponQueryTask task = new CouponQueryTask(this, map);
				task.execute(url);
			}

		}

	}

}
