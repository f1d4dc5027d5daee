/*
 * Looks up a shipping price string with LogicHttpClient.getShipperPrice in the background and
 * passes it to PlaceOrder.changeDeliver on the UI thread.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import org.ralraro.app.print.activity.PlaceOrder;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 获得邮费价格异步请求
 *
 */
public class DeliverTask extends AsyncTask<String, String, String>{
	private PlaceOrder mActicity;

	public DeliverTask(PlaceOrder mActicity) {
		super();
		this.mActicity = mActicity;
	}

	@Override
	protected String doInBackground(String... params) {
		// No request map is sent here; the first execute argument is the only input.
		String price = LogicHttpClient.getShipperPrice(params[0]);
		return price;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		mActicity.changeDeliver(result);
	}
	
	

}
