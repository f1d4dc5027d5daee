/*
 * Logs in with a multipart field map on a worker thread and returns the outcome to whichever login
 * screen started the task. The two constructors accept UserLogin or LoginActivity but store either
 * one as a plain Activity. onPostExecute uses the actName string to cast it back and call
 * loginResult.
 */
package org.ralraro.app.print.task;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.HashMap;

import org.apache.http.entity.mime.content.ContentBody;
import org.ralraro.app.print.activity.LoginActivity;
import org.ralraro.app.print.activity.UserLogin;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 通过用户名登陆的异步任务
 *
 */
public class LoginByNameTask extends AsyncTask<String, Void, Boolean> {

	/**
	 * Must be "UserLogin" or "LoginActivity" and match the constructor's screen type. Any other
	 * value skips the callback; a value naming the other screen throws ClassCastException at the
	 * cast.
	 */
	private String actName;
	private Activity mActivity;
	private HashMap<String, ContentBody> hm;

	public LoginByNameTask(UserLogin mActivity,
			HashMap<String, ContentBody> hm, String actName) {
		super();
		this.mActivity = mActivity;
		this.hm = hm;
		this.actName = actName;
	}

	public LoginByNameTask(LoginActivity mActivity,
			HashMap<String, ContentBody> hm, String actName) {
		super();
		this.mActivity = mActivity;
		this.hm = hm;
		this.actName = actName;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		boolean isLogin = LogicHttpClient.userLogin(mActivity, hm);
		return isLogin;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if ("UserLogin".equals(actName)) {
			((UserLogin) mActivity).loginResult(result);
		} else if ("LoginActivity".equals(actName)) {
			((LoginActivity) mActivity).loginResult(result);
		}

	}

}
