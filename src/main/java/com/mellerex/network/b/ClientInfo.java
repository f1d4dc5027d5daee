/*
 * Plain mutable holder for the client fields that StatDatabase stores as its single client_info
 * row.
 */
package com.mellerex.network.b;

/**
 * 客户端信息
 */
public final class ClientInfo {
	public short appId;
	public String imsi;
	public String imei;
	public String clientType;
	public String osVersion;
	public String version;
	public String pixel;
	// 每月上传流量上限(字节)
	public int flowLimit;
	// 集中发送数据周期(秒)
	public long reportInterval;
	public long lastReportTime;

}
