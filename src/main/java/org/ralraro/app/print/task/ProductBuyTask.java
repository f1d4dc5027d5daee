/*
 * Starts a purchase from a product's detail via LogicHttpClient.productBuy off the UI thread. The
 * PlaceOrderBean goes to PlaceOrder.updateView, the same method that receives PlaceOrderTask's
 * result, so either task can fill the order screen.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import java.util.Map;

import org.ralraro.app.print.activity.PlaceOrder;
import org.ralraro.app.print.bean.PlaceOrderBean;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 产品详情点击购买异步请求
 *
 */
public class ProductBuyTask extends AsyncTask<String,String,PlaceOrderBean>{
	private PlaceOrder mActivity;
	private Map<String,String>map;
	
	public ProductBuyTask(PlaceOrder mActivity, Map<String, String> map) {
		super();
		this.mActivity = mActivity;
		this.map = map;
	}
	
	@Override
	protected PlaceOrderBean doInBackground(String... params) {
		return LogicHttpClient.productBuy(params[0], map);
	}
	
	@Override
	protected void onPostExecute(PlaceOrderBean result) {
		super.onPostExecute(result);
		mActivity.updateView(result);
	}

}
