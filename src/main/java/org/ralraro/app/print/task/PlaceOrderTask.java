/*
 * Builds the order-placing data by calling LogicHttpClient.getPlaceOrderBean off the UI thread and
 * hands the PlaceOrderBean to PlaceOrder.updateView. ProductBuyTask delivers its result to the
 * same updateView, so the screen renders both through one path.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import java.util.Map;

import org.ralraro.app.print.activity.PlaceOrder;
import org.ralraro.app.print.bean.PlaceOrderBean;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 获得购物车所有产品异步请求
 *
 */
public class PlaceOrderTask extends AsyncTask<String,String,PlaceOrderBean>{
	
	private PlaceOrder mActivity;
	private Map<String,String>map;
	
	public PlaceOrderTask(PlaceOrder mActivity, Map<String, String> map) {
		super();
		this.mActivity = mActivity;
		this.map = map;
	}

	@Override
	protected PlaceOrderBean doInBackground(String... params) {
		PlaceOrderBean  placeOrderBean = LogicHttpClient.getPlaceOrderBean(params[0], map);
		return placeOrderBean;
	}

	@Override
	protected void onPostExecute(PlaceOrderBean result) {
		super.onPostExecute(result);
		mActivity.updateView(result);
	}

}
