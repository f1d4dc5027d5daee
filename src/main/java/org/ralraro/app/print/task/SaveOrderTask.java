/*
 * Sends an order to the server off the UI thread and returns the result to the order screen. The
 * first execute argument and the constructor map go to LogicHttpClient.saveOrder. onPostExecute
 * runs on the UI thread and passes the returned SaveOrderBean to seveOrderResult.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import java.util.Map;

import org.ralraro.app.print.activity.PlaceOrder;
import org.ralraro.app.print.bean.SaveOrderBean;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 保存订单
 */
public class SaveOrderTask extends AsyncTask<String, String, SaveOrderBean> {

    private PlaceOrder mActivity;
    private Map<String, String> map;

    public SaveOrderTask(PlaceOrder mActivity, Map<String, String> map) {
        this.mActivity = mActivity;
        this.map = map;
    }

    @Override
    protected SaveOrderBean doInBackground(String... params) {
        // execute must be given at least one argument, because params[0] is read here.
        SaveOrderBean so = LogicHttpClient.saveOrder(params[0], map);
        return so;
    }

    @Override
    protected void onPostExecute(SaveOrderBean result) {
        super.onPostExecute(result);
        mActivity.seveOrderResult(result);
    }

}
