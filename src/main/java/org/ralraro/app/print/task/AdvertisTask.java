/*
 * Fetches a product list for the Advertising screen in the background and passes the resulting
 * ProductListBean to its updateView on the UI thread. The first execute argument and the
 * constructor map go unchanged to LogicHttpClient.getProductList, the same call ProductListTask
 * and ProductTask make.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import java.util.Map;

import org.ralraro.app.print.activity.Advertising;
import org.ralraro.app.print.bean.ProductListBean;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 获得首页广告信息的异步请求
 *
 */
public class AdvertisTask extends AsyncTask<String, String, ProductListBean>{
	
	private Advertising mActivity;
	private Map<String, String> map;
	
	public AdvertisTask(Advertising mActivity, Map<String, String> map) {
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
