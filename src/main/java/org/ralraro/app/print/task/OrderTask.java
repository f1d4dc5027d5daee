/*
 * Re-reads an order with LogicHttpClient.getOrderDetail on a worker thread and passes the Order to
 * UserPay.getOrderResult, the same request OrderDetailTask makes for the detail screen.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import org.ralraro.app.print.activity.UserPay;
import org.ralraro.app.print.bean.Order;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 重新获取订单异步请求
 * 
 */
public class OrderTask extends AsyncTask<String,String,Order>{
	private UserPay mActivity;
	
	public OrderTask(UserPay mActivity) {
		super();
		this.mActivity = mActivity;
	}

	@Override
	protected Order doInBackground(String... params) {
		Order order = LogicHttpClient.getOrderDetail(params[0]);
		return order;
	}

	@Override
	protected void onPostExecute(Order result) {
		super.onPostExecute(result);
		mActivity.getOrderResult(result);
	}
}
