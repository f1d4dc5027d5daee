package org.ralraro.common.util;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * 手机相关的小工具
 */
public class PhoneUtil {

	/**
	 * 手机卡的IMSI，没有SIM卡或没有读取权限时返回null
	 */
	public static String getIMSI(Activity activity) {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			return tm.getSubscriberId();
		} catch (SecurityException e) {
			// Android 10起普通应用不能读取IMSI
			return null;
		}
	}
}
