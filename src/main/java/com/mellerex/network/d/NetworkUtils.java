/*
 * Small Android helpers that report connectivity and this app's version name, returning empty or
 * false values instead of throwing when nothing is available.
 */
package com.mellerex.network.d;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 提供网络的基本信息<br>
 * 网络类型、APP版本号等
 */
public final class NetworkUtils {

	// 判断网络类型 2G/3G wifi
	public static String getNetworkType(Context context) {
		// Stays empty when there is no connected network or it is neither Wi-Fi nor mobile;
		// callers compare against "wifi" and "2G/3G".
		String netType = "";
		ConnectivityManager connectManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo activeInfo = connectManager.getActiveNetworkInfo();
		if (activeInfo != null && activeInfo.isConnected()) {
			if (activeInfo.getType() == ConnectivityManager.TYPE_WIFI) {
				netType = "wifi";
			} else if (activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
				netType = "2G/3G";
			}
		}
		return netType;

	}

	// 获取应用程序版本号
	public static String getAppVersion(Context context) {

		// Stays empty if the package manager cannot find this app's own package.
		String versionName = "";
		PackageManager packageManager = context.getPackageManager();
		try {
			versionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionName;
	}

	/**
	 * True only when an active network exists and reports itself connected.
	 */
	public static boolean isNetworkConnected(Context context) {
		final ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo networkinfo = connectivity.getActiveNetworkInfo();
		return networkinfo != null && networkinfo.isConnected();
	}

}
