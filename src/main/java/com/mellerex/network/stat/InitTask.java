/*
 * Runs per init call on the NetStat executor: it loads or creates the stored ClientInfo, then, if
 * the device is online, uploads every stored record in one batch. On first run it fills ClientInfo
 * from device and app data with a 2 MB monthly budget and saves it. On later runs, a changed IMSI
 * or app version updates the row and resets the database; otherwise a positive stored interval
 * sets reportState to 1. An accepted batch clears the stored records and adopts the server's
 * reportPolicy and flowLimit.
 */
package com.mellerex.network.stat;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.mellerex.network.a.StatDatabase;
import com.mellerex.network.b.BaseRecord;
import com.mellerex.network.b.ClientInfo;
import com.mellerex.network.b.EventRecord;
import com.mellerex.network.b.PageRecord;
import com.mellerex.network.c.HttpReporter;
import com.mellerex.network.d.NetworkUtils;
import com.mellerex.network.d.ReportBuilder;
import com.mellerex.network.d.ReportJson;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化SDK的后台任务
 */
final class InitTask implements Runnable {

	private final Context context;
	private final short appId;
	/**
	 * Reporting mode passed to NetStat.init; only mode 1 sets an interval and a last-report time
	 * on first run.
	 */
	private final int mode;
	private final int interval;

	InitTask(Context context, short appId, int mode, int interval) {
		this.context = context;
		this.appId = appId;
		this.mode = mode;
		this.interval = interval;
	}

	@Override
	public final void run() {
		try {
			NetStat.appVersion = NetworkUtils.getAppVersion(this.context);
			NetStat.clientInfo = StatDatabase.getInstance(this.context).getClientInfo();
			if (NetStat.clientInfo == null) { // 第一次
				NetStat.clientInfo = new ClientInfo();
				NetStat.clientInfo.appId = appId;
				NetStat.clientInfo.imsi = NetStat.imsi;
				String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
				NetStat.clientInfo.imei = imei == null ? "" : imei;
				String clientType = Build.MODEL;
				if ("sdk".equals(clientType)) {
					clientType = "XT800";
				}
				NetStat.clientInfo.clientType = clientType == null ? "" : clientType;
				NetStat.clientInfo.osVersion = "android" + Build.VERSION.RELEASE;
				NetStat.clientInfo.version = NetStat.appVersion;
				WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				// Stored as height*width in pixels, e.g. 800*480.
				NetStat.clientInfo.pixel = wm.getDefaultDisplay().getHeight() + "*" + wm.getDefaultDisplay().getWidth();
				// 缺省大小为2M
				NetStat.clientInfo.flowLimit = 2 * 1024 * 1024;
				// 缺省集中发送数据周期为一天
				if (mode == 1) {
					// A positive interval wins; otherwise the default of 86400 from
					// NetStat.reportInterval is stored.
					if (interval > 0) {
						NetStat.clientInfo.reportInterval = interval;
					} else {
						NetStat.clientInfo.reportInterval = NetStat.reportInterval;
					}
					NetStat.clientInfo.lastReportTime = System.currentTimeMillis();
				}
				StatDatabase.getInstance(this.context).saveClientInfo(NetStat.clientInfo);
			} else {
				// NetStat.imsi is non-empty here, because init only queues this task when
				// isDisabled is false. A different IMSI or app version counts as a changed client.
				if (!NetStat.imsi.equals(NetStat.clientInfo.imsi) 
						|| !NetStat.appVersion.equals(NetStat.clientInfo.version)) { 
					try {
						NetStat.clientInfo.imsi = NetStat.imsi;
						NetStat.clientInfo.version = NetStat.appVersion;
						StatDatabase.getInstance(NetStat.appContext).updateClientInfo(NetStat.clientInfo);
					} catch (Exception ex) {
					}
					// The reset runs even if the update above threw, since that exception is
					// swallowed.
					StatDatabase.getInstance(this.context).resetDatabase();
				} else if (NetStat.clientInfo.reportInterval > 0) {
					// An existing client with a stored positive interval switches to mode 1,
					// whatever mode init was given.
					NetStat.reportState = 1;
				}
			}
			if (NetworkUtils.isNetworkConnected(NetStat.appContext)) {
				StatDatabase db = StatDatabase.getInstance(NetStat.appContext);
				List<PageRecord> pages = db.getActivities();
				List<EventRecord> events = db.getEvents();
				List<BaseRecord> bases = db.getBases();
				// 有待上报的数据时才发送
				if (pages != null && pages.size() > 0 || events != null && events.size() > 0
						|| bases != null && bases.size() > 0) {
					String responseData = HttpReporter.post(NetStat.appContext,
							"http://upload.stat.example/statisGether/androidGzipGether.html",
							ReportBuilder.buildReportBody(bases, null, pages, events));
					if (responseData != null && ReportJson.isSuccess(responseData)) {
						// Stored records are cleared only on an accepted reply; after a failure
						// they remain for the next init.
						db.clearReported();
						long nextInterval = 0;
						int flowLimit = 0;
						try {
							JSONObject jsonObject = new JSONObject(responseData);
							nextInterval = jsonObject.optLong("reportPolicy");
							flowLimit = jsonObject.optInt("flowLimit");
						} catch (JSONException ex) {
						}
						if (flowLimit > 0) {
							// flowLimit arrives in megabytes: 5 becomes 5*1024*1024 = 5242880
							// bytes.
							NetStat.clientInfo.flowLimit = flowLimit * 1024 * 1024;
						}
						// A reply without reportPolicy gives 0 from optLong; in mode 1 that falls
						// back to 86400, otherwise 0 is stored.
						if (nextInterval == 0 && NetStat.reportState == 1) {
							nextInterval = NetStat.reportInterval;
						}
						NetStat.clientInfo.reportInterval = nextInterval;
						NetStat.clientInfo.lastReportTime = System.currentTimeMillis();
						StatDatabase.getInstance(NetStat.appContext).updateClientInfo(NetStat.clientInfo);
					}
				}
				// The lists are emptied after the send attempt whether or not it succeeded.
				pages.clear();
				events.clear();
				bases.clear();
			}
		} catch (Exception ex) {
		}
	}
}
