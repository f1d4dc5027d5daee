/*
 * Loads the user's shopping cart in the background and passes it to the cart screen. The first
 * execute argument and the stored map go to LogicHttpClient.getShoppingCart. If that call throws,
 * the stack trace is printed and the list stays null, so updateDate on the UI thread can receive
 * null as well as a list.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import java.util.List;
import java.util.Map;

import org.ralraro.app.print.activity.ShoppingCart;
import org.ralraro.app.print.bean.UserCart;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 获取购物车信息
 */
public class ShoppingCartTask extends AsyncTask<String, String, List<UserCart>> {

    private ShoppingCart mActivity;
    private Map<String, String> map;

    public ShoppingCartTask(ShoppingCart mActivity, Map<String, String> map) {
        this.mActivity = mActivity;
        this.map = map;
    }

    @Override
    protected List<UserCart> doInBackground(String... params) {
        // The list starts as null so that a failed request still returns a value to onPostExecute.
        List<UserCart> cartList = null;
        try {
            cartList = LogicHttpClient.getShoppingCart(params[0], map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cartList;
    }

    @Override
    protected void onPostExecute(List<UserCart> result) {
        super.onPostExecute(result);
        mActivity.updateDate(result);
    }

}
