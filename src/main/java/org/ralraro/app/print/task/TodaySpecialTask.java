/*
 * Fetches the special-price product list in the background and passes it to the TodaySpecial
 * screen. Execute arguments are not read, and LogicHttpClient.getSpecial receives the activity.
 * Any exception leaves the list null, and getSpecialResult then receives null on the UI thread.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import java.util.List;

import org.ralraro.app.print.activity.TodaySpecial;
import org.ralraro.app.print.bean.MainProduct;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 获取今日特价
 */
public class TodaySpecialTask extends AsyncTask<String,String,List<MainProduct>> {

	private TodaySpecial mActivity;
	
	public TodaySpecialTask(TodaySpecial mActivity) {
		this.mActivity = mActivity;
	}
	
	@Override
	protected List<MainProduct> doInBackground(String... params) {
		// The list starts as null, so the empty catch below still returns a value.
		List<MainProduct> mainProductList = null;
		try {
			mainProductList = LogicHttpClient.getSpecial(mActivity);
		} catch (Exception e) {
			
		}
		return mainProductList;
	}
	
	@Override
	protected void onPostExecute(List<MainProduct> result) {
		super.onPostExecute(result);
		mActivity.getSpecialResult(result);
	}

}
