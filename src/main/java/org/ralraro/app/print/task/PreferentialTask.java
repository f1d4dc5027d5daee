/*
 * Loads discounted products with LogicHttpClient.getPreferentialProduct in the background and
 * hands the result to Prefreentail.updateView on the UI thread.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import org.ralraro.app.print.activity.Prefreentail;
import org.ralraro.app.print.bean.PreferentialProduct;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 请求优惠产品的异步请求
 *
 */
public class PreferentialTask extends AsyncTask<String,String,PreferentialProduct>{
	
	private Prefreentail mActivity;
	public PreferentialTask(Prefreentail mActivity) {
		super();
		this.mActivity = mActivity;
	}

	@Override
	protected PreferentialProduct doInBackground(String... params) {
		PreferentialProduct sp=null;
		// Any exception from the call is caught and dropped, leaving sp null, so updateView
		// receives null on failure and has to handle it.
		try {
			sp = LogicHttpClient.getPreferentialProduct(mActivity);
		} catch (Exception e) {
		}
		return sp;
	}

	@Override
	protected void onPostExecute(PreferentialProduct result) {
		super.onPostExecute(result);
		mActivity.updateView(result);
	}
}
