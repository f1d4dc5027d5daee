/*
 * Requests a product list via LogicHttpClient.getProductList in the background and passes it to
 * Product.updateView. Which list comes back depends only on the first execute argument and the map
 * the caller supplies.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import java.util.Map;

import org.ralraro.app.print.activity.Product;
import org.ralraro.app.print.bean.ProductListBean;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 *请求没千相片的产品列表
 *
 */
public class ProductTask extends AsyncTask<String,String,ProductListBean>{
	
	private Product mActivity;
	private Map<String,String> map;
	
	public ProductTask(Product mActivity, Map<String, String> map) {
		super();
		this.mActivity = mActivity;
		this.map = map;
	}

	@Override
	protected ProductListBean doInBackground(String... params) {
		return LogicHttpClient.getProductList(params[0], map);
	}
	
	@Override
	protected void onPostExecute(ProductListBean result) {
		super.onPostExecute(result);
		mActivity.updateView(result);
	}
}
