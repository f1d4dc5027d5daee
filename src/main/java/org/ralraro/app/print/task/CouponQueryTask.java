/*
 * Queries coupons through LogicHttpClient.queryCoupon on a worker thread and hands the Coupon
 * result to CouponQuery.updateView once the task finishes on the UI thread.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import java.util.Map;

import org.ralraro.app.print.activity.CouponQuery;
import org.ralraro.app.print.bean.Coupon;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 优惠券查询异步请求
 * 
 */
public class CouponQueryTask extends AsyncTask<String, String, Coupon> {
	private CouponQuery mActicity;
	private Map<String, String> map;

	public CouponQueryTask(CouponQuery mActicity, Map<String, String> map) {
		super();
		this.mActicity = mActicity;
		this.map = map;
	}

	@Override
	protected Coupon doInBackground(String... params) {
		// Requires at least one execute argument; only params[0] is read.
		return LogicHttpClient.queryCoupon(params[0], map);
	}

	@Override
	protected void onPostExecute(Coupon result) {
		super.onPostExecute(result);
		mActicity.updateView(result);
	}

}
