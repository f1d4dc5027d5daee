/*
 * Fetches self-pickup addresses in the background and passes them to the add-address screen.
 * LogicHttpClient.getSelfTakeAddress gets the first execute argument and returns address lists
 * keyed by string. onPostExecute runs on the UI thread and hands that map unchanged to updateData.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import java.util.List;
import java.util.Map;

import org.ralraro.app.print.activity.SelfTakeAddressAdd;
import org.ralraro.app.print.bean.Address;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 查询自提点信息
 */
public class SelfTakeAddressTask extends AsyncTask<String, String, Map<String, List<Address>>> {

    private SelfTakeAddressAdd mActivity;

    public SelfTakeAddressTask(SelfTakeAddressAdd mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    protected Map<String, List<Address>> doInBackground(String... params) {
        // execute needs at least one argument, because params[0] is the only input sent.
        Map<String, List<Address>> map = LogicHttpClient.getSelfTakeAddress(params[0]);
        return map;
    }

    @Override
    protected void onPostExecute(Map<String, List<Address>> result) {
        super.onPostExecute(result);
        mActivity.updateData(result);
    }

}
