/*
 * Runs the add-address call on an AsyncTask worker thread, then hands the boolean outcome to
 * UserAddressAdd.addAddressResult on the UI thread, where the screen can be touched.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import java.util.Map;

import org.ralraro.app.print.activity.UserAddressAdd;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 添加收货地址请求
 * 
 */
public class AddAddressTask extends AsyncTask<String, String, Boolean> {
	private UserAddressAdd mActivity;
	private Map<String, String> map;

	public AddAddressTask(UserAddressAdd mActivity, Map<String, String> map) {
		super();
		this.mActivity = mActivity;
		this.map = map;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// The first execute argument is required; calling execute with none throws
		// ArrayIndexOutOfBoundsException here.
		boolean statu = LogicHttpClient.addAddress(params[0], map);
		return statu;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		mActivity.addAddressResult(result);
	}

}
