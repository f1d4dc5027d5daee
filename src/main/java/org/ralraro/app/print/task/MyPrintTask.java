/*
 * Loads user details with LogicHttpClient.getUserDetail off the UI thread and hands the UserBean
 * to MyPrintActivity.updateView when done.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import java.util.Map;

import org.ralraro.app.print.activity.MyPrintActivity;
import org.ralraro.app.print.bean.UserBean;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 获得个人中心首页数据的异步请求
 *
 */
public class MyPrintTask extends AsyncTask<String, String, UserBean>{
	
	private MyPrintActivity mActivity;
	private Map<String, String>map;
	
	public MyPrintTask(MyPrintActivity mActivity, Map<String, String> map) {
		super();
		this.mActivity = mActivity;
		this.map = map;
	}

	@Override
	protected UserBean doInBackground(String... params) {
		// params[0] and the constructor map are the only inputs; execute must receive at least one
		// argument.
		UserBean userBean = LogicHttpClient.getUserDetail(params[0], map);
		return userBean;
	}

	@Override
	protected void onPostExecute(UserBean result) {
		super.onPostExecute(result);
		mActivity.updateView(result);
	}
	

}
