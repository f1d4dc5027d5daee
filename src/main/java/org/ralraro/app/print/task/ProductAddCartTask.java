/*
 * Adds a product to the cart through LogicHttpClient.productAddCart on a worker thread and reports
 * the Boolean outcome to ProductDesc.addCartResult on the UI thread.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import java.util.Map;

import org.ralraro.app.print.activity.ProductDesc;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 添加产品到购物车异步请求
 *
 */
public class ProductAddCartTask extends AsyncTask<String, String, Boolean> {
	/**
	 * ProductDesc is also the target of ProductDescTask and ProductSizeTask, which call its
	 * updateView instead.
	 */
	private ProductDesc mActivity;
	private Map<String, String> map;

	public ProductAddCartTask(ProductDesc mActivity, Map<String, String> map) {
		super();
		this.mActivity = mActivity;
		this.map = map;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		return LogicHttpClient
				.productAddCart(params[0], map);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		mActivity.addCartResult(result);
	}

}
