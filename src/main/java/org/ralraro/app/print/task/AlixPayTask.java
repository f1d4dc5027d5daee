/*
 * Sends a payment request via LogicHttpClient.alixPay on a worker thread and reports the Boolean
 * outcome to UserPay.alixPayResult on the UI thread.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import java.util.Map;

import org.ralraro.app.print.activity.UserPay;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 支付宝支付异步请求
 *
 */
public class AlixPayTask extends AsyncTask<String, String, Boolean> {
	/**
	 * The screen is held for the task's whole life and is called back without any condition in
	 * onPostExecute.
	 */
	private UserPay mActivity;
	private Map<String, String> map;

	public AlixPayTask(UserPay mActivity, Map<String, String> map) {
		super();
		this.mActivity = mActivity;
		this.map = map;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		Boolean success = LogicHttpClient.alixPay(params[0], map);
		return success;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		mActivity.alixPayResult(result);
	}

}
