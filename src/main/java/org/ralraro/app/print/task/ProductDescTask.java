/*
 * Loads a main product's description with LogicHttpClient.getMainProductDesc on a worker thread
 * and shows it via ProductDesc.updateView. ProductSizeTask sends its MainProduct to the same
 * method, so the screen renders both responses through one method.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import java.util.Map;

import org.ralraro.app.print.activity.ProductDesc;
import org.ralraro.app.print.bean.MainProduct;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 产品详情异步请求
 *
 */
public class ProductDescTask extends AsyncTask<String, String, MainProduct>{

	private ProductDesc mActivity;
	private Map<String, String> map;
	
	public ProductDescTask(ProductDesc mActivity, Map<String, String> map) {
		super();
		this.mActivity = mActivity;
		this.map = map;
	}

	@Override
	protected MainProduct doInBackground(String... params) {
		MainProduct mainProduct = LogicHttpClient.getMainProductDesc(params[0], map);
		return mainProduct;
	}

	@Override
	protected void onPostExecute(MainProduct result) {
		super.onPostExecute(result);
		mActivity.updateView(result);
	}
	
	
}
