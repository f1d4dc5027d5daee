/*
 * Loads recommended products as a list via LogicHttpClient.getRecommend on a worker thread and
 * hands it to RecommendProduct.updateView on the UI thread.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import java.util.List;

import org.ralraro.app.print.activity.RecommendProduct;
import org.ralraro.app.print.bean.MainProduct;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 首页推荐产品异步请求
 *
 */
public class RecommendProductTask  extends AsyncTask<String, String, List<MainProduct>>{

	private RecommendProduct mActivity;
	
	public RecommendProductTask(RecommendProduct mActivity) {
		super();
		this.mActivity = mActivity;
	}

	@Override
	protected List<MainProduct> doInBackground(String... params) {
		List<MainProduct> list =null;
		// Exceptions are swallowed, so a failed call yields a null list for updateView, which has
		// to tell null apart from an empty list.
		try {
			list = LogicHttpClient.getRecommend(mActivity);
		} catch (Exception e) {
		}
		return list;
	}

	@Override
	protected void onPostExecute(List<MainProduct> result) {
		super.onPostExecute(result);
		mActivity.updateView(result);
	}

}
