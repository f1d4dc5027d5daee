/*
 * Background job for one finished page visit. In reporting mode 2, with client info loaded and a
 * connected network, it posts the visit at once. In every other case, including a null or
 * non-success reply, it stores the record for the next batch upload.
 */
package com.mellerex.network.stat;

import com.mellerex.network.a.StatDatabase;
import com.mellerex.network.b.PageRecord;
import com.mellerex.network.c.HttpReporter;
import com.mellerex.network.d.NetworkUtils;
import com.mellerex.network.d.ReportBuilder;
import com.mellerex.network.d.ReportJson;

import java.util.List;

/**
 * 页面处理后台任务
 */
final class PageTask implements Runnable {

	/**
	 * Single-element list containing pageRecord, used only to build the report body.
	 */
	private final List<PageRecord> pages;
	private final PageRecord pageRecord;

	PageTask(List<PageRecord> pages, PageRecord pageRecord) {
		this.pages = pages;
		this.pageRecord = pageRecord;
	}

	@Override
	public final void run() {
		try {
			boolean success = false;
			if (NetStat.reportState == 2 && NetStat.clientInfo != null
					&& NetworkUtils.isNetworkConnected(NetStat.appContext)){
				String responseData = HttpReporter.post(NetStat.appContext,
				"http://upload.stat.example/statisGether/androidGzipGether.html",
				ReportBuilder.buildReportBody(null, null, pages, null));
				
				success = responseData != null && ReportJson.isSuccess(responseData);
			}
			if (!success) {
				StatDatabase.getInstance(NetStat.appContext).insertPage(pageRecord);
			}
		} catch (Exception ex) {
		}
	}

}
