/*
 * Performs a recharge request through LogicHttpClient.alixCharge off the UI thread and delivers
 * the returned Recharge object to UserRecharge.alixChargeResult once the task finishes.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import java.util.Map;

import org.ralraro.app.print.activity.UserRecharge;
import org.ralraro.app.print.bean.Recharge;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 支付宝充值异步请求
 * 
 */
public class AlixChargeTask extends AsyncTask<String, String, Recharge> {
	private UserRecharge mActivity;
	private Map<String, String> map;

	public AlixChargeTask(UserRecharge mActivity, Map<String, String> map) {
		super();
		this.mActivity = mActivity;
		this.map = map;
	}

	@Override
	protected Recharge doInBackground(String... params) {
		// Only the first execute argument and the map given at construction reach the request; any
		// further arguments are ignored.
		Recharge recharge = LogicHttpClient
				.alixCharge(params[0], map);
		return recharge;
	}

	@Override
	protected void onPostExecute(Recharge result) {
		super.onPostExecute(result);
		mActivity.alixChargeResult(result);
	}

}
