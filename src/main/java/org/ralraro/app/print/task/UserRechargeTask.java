/*
 * Submits a recharge request and returns the result to the recharge screen.
 * LogicHttpClient.userRecharge receives the activity, the first execute argument and the map. Its
 * Recharge result goes to rechargeResult on the UI thread. The same UserRecharge screen also gets
 * user details from UserInfoTask.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import java.util.Map;

import org.ralraro.app.print.activity.UserRecharge;
import org.ralraro.app.print.bean.Recharge;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 用户充值
 */
public class UserRechargeTask extends AsyncTask<String, String, Recharge> {

    private UserRecharge mActivity;
    private Map<String, String> map;

    public UserRechargeTask(UserRecharge mActivity, Map<String, String> map) {
        this.mActivity = mActivity;
        this.map = map;
    }

    @Override
    protected Recharge doInBackground(String... params) {
        Recharge recharge = LogicHttpClient.userRecharge(mActivity, params[0], map);
        return recharge;
    }

    @Override
    protected void onPostExecute(Recharge result) {
        super.onPostExecute(result);
        mActivity.rechargeResult(result);
    }

}
