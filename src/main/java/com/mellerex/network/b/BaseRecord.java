/*
 * Holds one session's start and end times, network type, upload and download byte counts, and a
 * flag.
 */
package com.mellerex.network.b;

/**
 * 流量统计记录
 */
public final class BaseRecord {
	public String startTime;
	public String endTime;
	public String networkType;
	public long upFlow;
	public long downFlow;
	public int runFlag;

}
