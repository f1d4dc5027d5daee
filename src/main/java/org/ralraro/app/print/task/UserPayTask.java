/*
 * Fetches user details for the pay screen. LogicHttpClient.getUserDetail receives the first
 * execute argument and the constructor map, and the UserBean it returns goes to UserPay.updateView
 * on the UI thread. UserInfoTask makes the same request for the recharge screen.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import java.util.Map;

import org.ralraro.app.print.activity.UserPay;
import org.ralraro.app.print.bean.UserBean;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 获取用户信息
 */
public class UserPayTask extends AsyncTask<String, String, UserBean> {

    private UserPay mActivity;
    private Map<String, String> map;

    public UserPayTask(UserPay mActivity, Map<String, String> map) {
        this.mActivity = mActivity;
        this.map = map;
    }

    @Override
    protected UserBean doInBackground(String... params) {
        // params[0] must be present, or an ArrayIndexOutOfBoundsException ends the task.
        UserBean userBean = LogicHttpClient.getUserDetail(params[0], map);
        return userBean;
    }

    @Override
    protected void onPostExecute(UserBean result) {
        super.onPostExecute(result);
        mActivity.updateView(result);
    }

}
