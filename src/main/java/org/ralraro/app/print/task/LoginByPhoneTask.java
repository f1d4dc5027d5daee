/*
 * Performs a phone login via LogicHttpClient.user189Login on a worker thread, forwarding the
 * activity, the first execute argument and the field map. Like the name-based login task, it
 * stores either screen as an Activity and picks the callback target in onPostExecute by comparing
 * actName.
 */
package org.ralraro.app.print.task;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.Map;

import org.ralraro.app.print.activity.LoginActivity;
import org.ralraro.app.print.activity.UserLogin;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 通过手机登陆的异步任务
 *
 */
public class LoginByPhoneTask extends AsyncTask<String, Void, Boolean> {

	private String actName;
	private Activity mActivity;
	private Map<String, String> map;

	public LoginByPhoneTask(UserLogin mActivity, Map<String, String> map, String actName) {
		super();
		this.mActivity = mActivity;
		this.map = map;
		this.actName = actName;
	}

	public LoginByPhoneTask(LoginActivity mActivity, Map<String, String> map, String actName) {
		super();
		this.mActivity = mActivity;
		this.map = map;
		this.actName = actName;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		boolean isLogin = LogicHttpClient.user189Login(mActivity, params[0], map);
		return isLogin;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// An unknown actName falls through both branches, so no screen is notified. A name that
		// does not match the stored screen's class fails at the cast.
		if ("UserLogin".equals(actName)) {
			((UserLogin) mActivity).loginResult(result);
		} else if ("LoginActivity".equals(actName)) {
			((LoginActivity) mActivity).loginResult(result);
		}
	}

}
