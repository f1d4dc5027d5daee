/*
 * Pays an order from the account balance in the background. LogicHttpClient.orderBlancePay
 * receives the UserPay screen, the first execute argument and the request map, and its BlancePay
 * result goes to UserPay.blancePayResult on the UI thread.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import java.util.Map;

import org.ralraro.app.print.activity.UserPay;
import org.ralraro.app.print.bean.BlancePay;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 余额支付异步请求
 *
 */
public class BlanceTask extends AsyncTask<String, String, BlancePay> {
	private UserPay mUserPay;
	private Map<String, String> map;

	public BlanceTask(UserPay mUserPay, Map<String, String> map) {
		super();
		this.mUserPay = mUserPay;
		this.map = map;
	}

	@Override
	protected BlancePay doInBackground(String... params) {
		return LogicHttpClient.orderBlancePay(mUserPay,
				params[0], map);
	}

	@Override
	protected void onPostExecute(BlancePay result) {
		super.onPostExecute(result);
		mUserPay.blancePayResult(result);
	}

}
