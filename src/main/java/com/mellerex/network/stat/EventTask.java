/*
 * Background job for one custom event. In reporting mode 2, with client info loaded and the device
 * online, it posts the one-element list as a batch. Otherwise, or if the reply is null or not a
 * success, it saves the event to the local database for a later upload.
 */
package com.mellerex.network.stat;

import com.mellerex.network.a.StatDatabase;
import com.mellerex.network.b.EventRecord;
import com.mellerex.network.c.HttpReporter;
import com.mellerex.network.d.NetworkUtils;
import com.mellerex.network.d.ReportBuilder;
import com.mellerex.network.d.ReportJson;

import java.util.List;

/**
 * 事件处理后台任务
 */
final class EventTask implements Runnable {

	/**
	 * One-element list holding event; the list builds the report body, while the single record is
	 * what gets stored.
	 */
	private final List<EventRecord> events;
	private final EventRecord event;

	EventTask(List<EventRecord> events, EventRecord event) {
		this.events = events;
		this.event = event;
	}

	@Override
	public final void run() {
		try {
			boolean success = false;
			if (NetStat.reportState == 2 && NetStat.clientInfo != null
					&& NetworkUtils.isNetworkConnected(NetStat.appContext)) {
				String responseData = HttpReporter.post(NetStat.appContext,
						"http://upload.stat.example/statisGether/androidGzipGether.html",
						ReportBuilder.buildReportBody(null, null, null, events));
				success = responseData != null && ReportJson.isSuccess(responseData);
			}
			if (!success) {
				StatDatabase.getInstance(NetStat.appContext).insertEvent(event);
			}
		} catch (Exception ex) {
		}
	}

}
