/*
 * Renders a Date as text in the JVM's default time zone and locale.
 */
package com.mellerex.network.d;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化 yyyy-MM-dd HH:mm:ss
 */
public final class DateFormatter {

	// 每次新建，SimpleDateFormat不是线程安全的
	public static String format(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}

}
