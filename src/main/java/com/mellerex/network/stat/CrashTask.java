/*
 * Background job that turns one uncaught-exception stack trace into a crashReport event. It tries
 * to upload the event at once and stores it in the local database when the upload is not attempted
 * or not accepted. The CrashHandler supplies the context and the upload URL.
 */
package com.mellerex.network.stat;

import com.mellerex.network.a.StatDatabase;
import com.mellerex.network.b.EventRecord;
import com.mellerex.network.c.HttpReporter;
import com.mellerex.network.d.DateFormatter;
import com.mellerex.network.d.NetworkUtils;
import com.mellerex.network.d.ReportBuilder;
import com.mellerex.network.d.ReportJson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 崩溃处理后台任务
 */
final class CrashTask implements Runnable {
	private CrashHandler handler;
	private final String stackTrace;

	CrashTask(CrashHandler handler, String stackTrace) {
		this.handler = handler;
		this.stackTrace = stackTrace;
	}

	@Override
	public final void run() {

		try {
			List<EventRecord> events = new ArrayList<EventRecord>();
			final EventRecord event = new EventRecord();
			event.createTime = DateFormatter.format(new Date());
			event.eventId = "crashReport";
			event.subEvent = "error log";
			event.otherMsg = stackTrace;
			events.add(event);

			boolean success = false;
			// An immediate upload needs reportState 2, client info loaded by InitTask and a
			// connected network. In any other state the event goes straight to storage for a later
			// batch.
			if (NetStat.reportState == 2 && NetStat.clientInfo != null
					&& NetworkUtils.isNetworkConnected(this.handler.context)) {
				String responseData = HttpReporter.post(this.handler.context, this.handler.url,
						ReportBuilder.buildReportBody(null, null, null, events));
				success = responseData != null && ReportJson.isSuccess(responseData);
			}
			if (!success) {
				StatDatabase.getInstance(this.handler.context).insertEvent(event);
			}
		} catch (Exception ex) {
		}
	}

}
