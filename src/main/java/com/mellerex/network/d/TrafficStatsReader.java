/*
 * Reads per-UID sent and received byte totals from android.net.TrafficStats through reflection.
 * The class and both methods are looked up once in the static initializer. When the lookup fails,
 * both readers return 0 instead of throwing.
 */
package com.mellerex.network.d;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * 获取网络流量
 */
public final class TrafficStatsReader {
	private static Class trafficStatsClass;
	private static Method getTxBytesMethod;
	private static Method getRxBytesMethod;
	static {
		try {
			trafficStatsClass = Class.forName("android.net.TrafficStats");
			getTxBytesMethod=  trafficStatsClass.getMethod("getUidTxBytes", new Class[]{int.class});
			getRxBytesMethod=  trafficStatsClass.getMethod("getUidRxBytes", new Class[]{int.class});
		} catch (Exception e) {
			Log.i("Constants", "android.net.TrafficStats or Method not found ! error:" + e.getMessage());
		} 
	}
 
	public static long getTxBytes(int uid) {
		// Only the class is checked; if a method lookup failed, the resulting exception from
		// invoke is caught and 0 is returned.
		if (trafficStatsClass != null) {
			try {
				// The methods are static, so the target argument is ignored; uid is boxed and the
				// Long result is unboxed.
				return (Long) getTxBytesMethod.invoke(trafficStatsClass, uid);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

	public static long getRxBytes(int uid) {
		if (trafficStatsClass != null) {
			try {
				return (Long) getRxBytesMethod.invoke(trafficStatsClass, uid);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return 0;
	}

}
