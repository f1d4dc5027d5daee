/*
 * Removes products from the shopping cart via LogicHttpClient.delCart off the UI thread, then
 * reports the Boolean success to ShoppingCart.delCartReslut on the UI thread.
 */
package org.ralraro.app.print.task;

import android.os.AsyncTask;

import java.util.Map;

import org.ralraro.app.print.activity.ShoppingCart;
import org.ralraro.app.print.util.LogicHttpClient;

/**
 * 删除购物车中产品的异步请求
 *
 */
public class DelUserCartTask extends AsyncTask<String, String, Boolean>{
	
	private ShoppingCart mActiity;
	/**
	 * Request fields for the delete call, kept apart from the execute varargs that are also named
	 * params.
	 */
	private Map<String, String>parmas;
	
	public DelUserCartTask(ShoppingCart mActiity, Map<String, String> parmas) {
		super();
		this.mActiity = mActiity;
		this.parmas = parmas;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		boolean success = LogicHttpClient.delCart(params[0], parmas);
		return success;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		mActiity.delCartReslut(result);
	}
	

}
