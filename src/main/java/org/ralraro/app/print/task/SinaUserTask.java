/*
 * Fetches a user's details in the background from the first execute argument and passes the
 * resulting SinaUser to LoginActivity.getSinaUserDetail on the UI thread.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import org.ralraro.app.print.activity.LoginActivity;
import org.ralraro.app.print.bean.SinaUser;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 获取新浪用户信息
 */
public class SinaUserTask extends AsyncTask<String, Void, SinaUser> {
	private LoginActivity mActivity;

	public SinaUserTask(LoginActivity mActivity) {
		super();
		this.mActivity = mActivity;
	}
	
	@Override
	protected SinaUser doInBackground(String... params) {
		// execute must be given at least one argument, because params[0] is read here.
		SinaUser sinaUser = LogicHttpClient.getSinaUserDetail(params[0]);
		return sinaUser;
	}
	
	@Override
	protected void onPostExecute(SinaUser result) {
		super.onPostExecute(result);
		mActivity.getSinaUserDetail(result);
	}
}
