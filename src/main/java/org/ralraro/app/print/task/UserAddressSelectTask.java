/*
 * Queries the user's saved addresses and passes them to the address manager screen.
 * LogicHttpClient.getAddress receives the first execute argument and the constructor map.
 * onPostExecute runs on the UI thread and hands the returned list to getAddressResult.
 * UserAddressDelTask reports to the same UserAddressManager screen.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import java.util.List;
import java.util.Map;

import org.ralraro.app.print.activity.UserAddressManager;
import org.ralraro.app.print.bean.Address;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 查询用户地址
 */
public class UserAddressSelectTask extends AsyncTask<String, String, List<Address>> {

    private UserAddressManager mActivity;
    private Map<String, String> map;

    public UserAddressSelectTask(UserAddressManager mActivity, Map<String, String> map) {
        this.mActivity = mActivity;
        this.map = map;
    }

    @Override
    protected List<Address> doInBackground(String... params) {
        // execute must be given at least one argument, because params[0] is read here.
        List<Address> addressList = LogicHttpClient.getAddress(params[0], map);
        return addressList;
    }

    @Override
    protected void onPostExecute(List<Address> result) {
        super.onPostExecute(result);
        mActivity.getAddressResult(result);
    }

}
