/*
 * Static entry points of the statistics module and the state they share with the background tasks.
 * init records app and device identity, snapshots traffic counters unless a separate upload
 * service is running, stamps the session start and queues an InitTask. onEvent, onPausePage and
 * onError create records and hand them to tasks; exit stamps the session end and queues a
 * FlowTask. Every entry point does nothing while isDisabled is true, so init must come first with
 * a nonzero application id, a non-null context and a non-empty IMSI.
 */
package com.mellerex.network.stat;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mellerex.network.b.ClientInfo;
import com.mellerex.network.b.EventRecord;
import com.mellerex.network.b.PageRecord;
import com.mellerex.network.d.DateFormatter;
import com.mellerex.network.d.TrafficStatsReader;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 模块核心处理
 */
public class NetStat {

	static Context appContext;
	public static short appId;
	public static String appVersion;
	public static String imsi;
	public static int channel;
	// 模块开启状态 0未开启 1开启更新数据 2开启失败保存
	static int reportState = 0;
	// 缺省日报
	static int reportInterval = 86400;
	// 客户信息
	public static ClientInfo clientInfo;

	/**
	 * Traffic totals for uid taken in init; FlowTask subtracts them from the totals read at exit.
	 */
	static long baseTx;
	static long baseRx;
	static int uid;

	/**
	 * Session timestamps formatted by DateFormatter; sessionEnd is set only by exit.
	 */
	public static String sessionStart = "";
	static String sessionEnd = "";
	/**
	 * Start of the page currently shown; null after onPausePage until the next onResumePage.
	 */
	private static String pageStartTime;

	/**
	 * Two worker threads, so tasks queued close together can run at the same time and finish in
	 * any order.
	 */
	static ExecutorService es = Executors.newFixedThreadPool(2);
	// 是否开启上传service
	private static boolean serviceEnable = false;

	/**
	 * Null or empty gives an empty string; text longer than 30 chars keeps its first 30, so a
	 * 45-char message loses its last 15.
	 */
	private static String truncate(String from) {
		String result;
		if (TextUtils.isEmpty(from)) {
			result = "";
		} else {
			if (from.length() > 30) {
				result = from.substring(0, 30);
			} else {
				result = from;
			}
		}
		return result;

	}

	// 退出程序时调用
	public static void exit() {
		if (!isDisabled()) {
			sessionEnd = DateFormatter.format(new Date());
			if (!serviceEnable) {
				// A flow is recorded only when init took its own traffic baseline; the caller then
				// blocks about one second, giving the queued FlowTask time to run.
				es.execute(new FlowTask());
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			}
		}
	}

	// 初始化信息，并开启SDK
	public static void init(Context context, short applicationId, int channelId) {
		init(context, applicationId, channelId, 0, 0);
	}

	// 初始化信息，并开启SDK
	public static void init(Context context, short applicationId, int channelId, int mode) {
		init(context, applicationId, channelId, mode, 0);
	}

	// 除了applicationId,clientType外，其他变量有可能发生变化 ，初始化信息，并开启SDK
	public static void init(Context context, short applicationId, int channelId, int mode, int interval) {
		if (context != null) {
			// The IMSI is read before the disabled check; a null or empty value keeps the module
			// disabled.
			imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		}
		appId = applicationId;
		channel = channelId;
		appContext = context;
		if (!isDisabled()) {
			serviceEnable = false;
			try {
				final ActivityManager activityManager = (ActivityManager) context
						.getSystemService(Context.ACTIVITY_SERVICE);
				// Scans up to 30 running services for the named service class; when it is found,
				// no traffic baseline is taken here and exit records no flow.
				final List<ActivityManager.RunningServiceInfo> services = activityManager.getRunningServices(30);
				if (services != null) {
					for (int i = 0, size = services.size(); i < size; i++) {
						if ("com.mellerex.appstat.QasService".equals(services.get(i).service.getClassName())) {
							serviceEnable = true;
							break;
						}
					}
				}
			} catch (Exception ex) {
			}
			if (!serviceEnable) {
				uid = Process.myUid();
				baseTx = TrafficStatsReader.getTxBytes(uid);
				baseRx = TrafficStatsReader.getRxBytes(uid);
			}
			// A mode outside 0 to 2 makes isDisabled true for every later call, including further
			// init calls.
			reportState = mode;
			sessionStart = DateFormatter.format(new Date());
			es.execute(new InitTask(context, applicationId, mode, interval));
		}
	}

	// 捕获异常的方法
	public static void onError(Context context) {
		if (!isDisabled()) {
			// Replaces the process-wide default handler for uncaught exceptions.
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context));
		}
	}

	// 自定义事件统计
	public static void onEvent(String eventId, String subEvent, String otherMsg) {
		if (!isDisabled()) {
			List<EventRecord> events = new ArrayList<EventRecord>();
			EventRecord event = new EventRecord();
			event.createTime = DateFormatter.format(new Date());
			event.eventId = eventId;
			event.subEvent = truncate(subEvent);
			event.otherMsg = truncate(otherMsg);
			events.add(event);
			// The one-element list is posted as a batch, and the record itself is stored if that
			// upload fails.
			es.execute(new EventTask(events, event));
		}
	}

	// 页面统计的方法
	// 二个调用方法必须同时添加，页面统计为一个时间段。
	public static void onResumePage() {
		if (!isDisabled()) {
			// A second resume without a pause moves the start time forward.
			pageStartTime = DateFormatter.format(new Date());
		}
	}

	// 页面统计的方法
	// 二个调用方法必须同时添加，页面统计为一个时间段。
	public static void onPausePage(String pageName) {
		// Without a preceding onResumePage nothing is recorded; clearing pageStartTime stops a
		// second pause from reusing the same start.
		if (!isDisabled() && pageStartTime != null) {
			List<PageRecord> pages = new ArrayList<PageRecord>();
			PageRecord page = new PageRecord();
			page.activity = pageName;
			page.startTime = pageStartTime;
			page.endTime = DateFormatter.format(new Date());
			pages.add(page);
			pageStartTime = null;
			es.execute(new PageTask(pages, page));
		}
	}

	private static boolean isDisabled() {
		// True until init has supplied an app id, a context and an IMSI, and whenever reportState
		// is outside 0 to 2.
		return appId == 0 || appContext == null || reportState < 0 || reportState > 2 || TextUtils.isEmpty(imsi);
	}
}
