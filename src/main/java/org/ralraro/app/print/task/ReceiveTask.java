/*
 * Confirms receipt of an order through LogicHttpClient.confirmReceive off the UI thread and
 * reports the Boolean outcome to OrderDetail.receiveResult on the UI thread.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import java.util.Map;

import org.ralraro.app.print.activity.OrderDetail;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 确认收货异步请求
 *
 */
public class ReceiveTask extends AsyncTask<String, String, Boolean> {
	private OrderDetail mActivity;
	private Map<String, String> map;

	/**
	 * The implicit super() still runs, so AsyncTask setup matches the other tasks.
	 */
	public ReceiveTask(OrderDetail mActivity, Map<String, String> map) {
		this.mActivity = mActivity;
		this.map = map;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return LogicHttpClient.confirmReceive(params[0], map);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		mActivity.receiveResult(result);
	}
}
