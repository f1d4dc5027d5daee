/*
 * Loads the full province list for the address-entry screen. Execute arguments are not read, and
 * LogicHttpClient.getAllAddress receives the activity. The list it returns goes to updateView,
 * which runs on the UI thread.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import java.util.List;

import org.ralraro.app.print.activity.UserAddressAdd;
import org.ralraro.app.print.bean.Province;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 获取全部省份地址数据
 */
public class UserAddressAddTask extends AsyncTask<String, String, List<Province>> {

    private UserAddressAdd mActivity;

    public UserAddressAddTask(UserAddressAdd mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    protected List<Province> doInBackground(String... params) {
        List<Province> addressList = LogicHttpClient.getAllAddress(mActivity);
        return addressList;
    }

    @Override
    protected void onPostExecute(List<Province> result) {
        super.onPostExecute(result);
        mActivity.updateView(result);
    }

}
