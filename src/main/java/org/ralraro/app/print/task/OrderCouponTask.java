/*
 * Queries coupons by order through LogicHttpClient.queryCouponByOrder in the background, then
 * passes the CouponBean to PlaceOrder.couponResult on the UI thread.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import java.util.Map;

import org.ralraro.app.print.activity.PlaceOrder;
import org.ralraro.app.print.bean.CouponBean;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 查看优惠券异步请求
 *
 */
public class OrderCouponTask extends AsyncTask<String, String, CouponBean> {

	/**
	 * PlaceOrder is also called back by DeliverTask, PlaceOrderTask and ProductBuyTask, so it can
	 * receive results from several of these tasks.
	 */
	private PlaceOrder mActicity;
	private Map<String, String> map;

	public OrderCouponTask(PlaceOrder mActicity, Map<String, String> map) {
		super();
		this.mActicity = mActicity;
		this.map = map;
	}

	@Override
	protected CouponBean doInBackground(String... params) {
		return LogicHttpClient.queryCouponByOrder(params[0], map);
	}

	@Override
	protected void onPostExecute(CouponBean result) {
		super.onPostExecute(result);
		mActicity.couponResult(result);
	}

}
