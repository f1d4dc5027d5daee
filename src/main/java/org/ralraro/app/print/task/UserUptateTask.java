/*
 * Fetches version information for the update screen. Execute arguments are not read, and
 * LogicHttpClient.getVersion takes no input. Its result is passed to getVersionResult on the UI
 * thread.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import org.ralraro.app.print.activity.UserUpdate;
import org.ralraro.app.print.bean.Version;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 获取版本信息
 */
public class UserUptateTask extends AsyncTask<String, String, Version> {

    private UserUpdate mActivity;

    public UserUptateTask(UserUpdate mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    protected Version doInBackground(String... params) {
        // No parameters are sent, so the task can be started with an empty execute call.
        Version version = LogicHttpClient.getVersion();
        return version;
    }

    @Override
    protected void onPostExecute(Version result) {
        super.onPostExecute(result);
        mActivity.getVersionResult(result);
    }

}
