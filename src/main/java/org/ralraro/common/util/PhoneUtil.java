package org.ralraro.common.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 手机相关的小工具
 */
public class PhoneUtil {

	/**
	 * 手机卡的IMSI，没有SIM卡时返回null
	 */
	public static String getIMSI(Activity activity) {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}
}
