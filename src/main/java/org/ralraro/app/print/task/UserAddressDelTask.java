/*
 * Deletes one user address on the server and reports the outcome. The first execute argument goes
 * to LogicHttpClient.delAddress, and its Boolean result reaches delAddressResult on the UI thread.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import org.ralraro.app.print.activity.UserAddressManager;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 删除用户地址
 */
public class UserAddressDelTask extends AsyncTask<String, String, Boolean> {

    private UserAddressManager mActivity;

    public UserAddressDelTask(UserAddressManager mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // params[0] must be present because it is the only input to the delete call.
        return LogicHttpClient.delAddress(params[0]);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        mActivity.delAddressResult(result);
    }

}
