package com.mellerex.network.b;

/**
 * 当月已上传流量
 */
public final class MonthlyUsage {
	// 月份 1-12
	public int month;
	// 本月已上传的字节数(GZIP之后)
	public long bytes;

}
