/*
 * Fetches one order's details by the first execute argument via LogicHttpClient.getOrderDetail and
 * shows them through OrderDetail.updateView on the UI thread.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import org.ralraro.app.print.activity.OrderDetail;
import org.ralraro.app.print.bean.Order;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 查询订单详情的异步请求
 *
 */
public class OrderDetailTask extends AsyncTask<String,String,Order>{
	private OrderDetail mActivity;
	
	public OrderDetailTask(OrderDetail mActivity) {
		super();
		this.mActivity = mActivity;
	}

	@Override
	protected Order doInBackground(String... params) {
		// OrderTask issues this same call but reports to UserPay instead.
		Order order = LogicHttpClient.getOrderDetail(params[0]);
		return order;
	}

	@Override
	protected void onPostExecute(Order result) {
		super.onPostExecute(result);
		mActivity.updateView(result);
	}
}
