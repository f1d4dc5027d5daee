// Stand-in for the Alipay secure payment plug-in (the old MSP plug-in API, which no registry
// serves): only the member this app calls. It takes no money and uses no network. It answers
// "not paid" (resultStatus={6001}) unless a test has called setPaid(true); then it answers a paid
// result (resultStatus={9000}, the order info with success="true") in the plug-in's format.
package com.alipay.android.app;

import android.app.Activity;
import android.os.Handler;

public class MobileSecurePayer {

	/**
	 * Static, so it stays set for later tests until reset.
	 */
	private static boolean paid = false;

	/**
	 * 测试用: 之后的支付都按 isPaid 回答
	 */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/**
	 * 发起支付; 结果串以 Message(what = myWhat, obj = 结果串) 发给 callback
	 */
	public boolean pay(String strOrderInfo, Handler callback, int myWhat, Activity activity) {
		String strRet;
		if (paid) {
			strRet = "resultStatus={9000};memo={};result={" + strOrderInfo + "&success=\"true\"}";
		} else {
			strRet = "resultStatus={6001};memo={};result={}";
		}
		callback.sendMessage(callback.obtainMessage(myWhat, strRet));
		return true;
	}
}
