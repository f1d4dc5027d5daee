/*
 * Runs the same user189Login call as the phone login, but is bound only to LoginActivity, so its
 * result goes straight to loginResult without any name check.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import java.util.Map;

import org.ralraro.app.print.activity.LoginActivity;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 通过微博登陆的异步任务
 *
 */
public class LoginByWeiBoTask extends AsyncTask<String, Void, Boolean> {

	private LoginActivity mActivity;
	private Map<String, String> map;

	public LoginByWeiBoTask(LoginActivity mActivity, Map<String, String> map) {
		super();
		this.mActivity = mActivity;
		this.map = map;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		// The screen itself is passed to the login call along with the first argument and the map.
		boolean isLogin = LogicHttpClient.user189Login(mActivity, params[0],
				map);
		return isLogin;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		mActivity.loginResult(result);
	}

}
