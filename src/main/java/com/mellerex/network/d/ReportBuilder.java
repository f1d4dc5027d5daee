/*
 * Builds the form-style body of one batch upload. It contains a fixed method name, app and device
 * fields from NetStat, and the bases, events, flows and activities sections as JSON strings from
 * ReportJson. Values are appended as they are, with no URL encoding.
 */
package com.mellerex.network.d;

import com.mellerex.network.b.BaseRecord;
import com.mellerex.network.b.EventRecord;
import com.mellerex.network.b.PageRecord;
import com.mellerex.network.stat.NetStat;

import java.util.List;

/**
 * 拼接数据
 */
public final class ReportBuilder {

	public static String buildReportBody(List<BaseRecord> bases, List<?> flows, List<PageRecord> activities,
			List<EventRecord> events) {
		StringBuilder sb = new StringBuilder();
		// NetStat.clientInfo must already be loaded, since its fields are read directly.
		// userNumber is always sent empty. Null or empty lists produce each section's placeholder.
		sb.append("method=reportAllBatch").append("&applicationID=").append(NetStat.appId).append("&clientImei=")
				.append(NetStat.clientInfo.imei).append("&clientImsi=").append(NetStat.clientInfo.imsi)
				.append("&clientType=").append(NetStat.clientInfo.clientType).append("&clientOsVersion=")
				.append(NetStat.clientInfo.osVersion).append("&userNumber=").append("").append("&version=")
				.append(NetStat.clientInfo.version).append("&pixel=").append(NetStat.clientInfo.pixel)
				.append("&sdkVersion=").append("A1.0.0.9").append("&channel=").append(NetStat.channel)
				.append("&bases=").append(ReportJson.basesToJson(bases)).append("&events=")
				.append(ReportJson.eventsToJson(events)).append("&flows=").append(ReportJson.flowsToJson(null))
				.append("&activities=").append(ReportJson.activitiesToJson(activities));
		return sb.toString();
	}
}
