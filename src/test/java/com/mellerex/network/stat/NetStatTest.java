/*
 * Robolectric tests for the NetStat statistics SDK, run against a local StatCollector server whose
 * received list holds every upload as a map of form fields. setUp resets the StatDatabase
 * singleton, sets the device's subscriber ID, device ID and app version, and points HTTP at the
 * collector with useAsProxy. NetStat does its work on its own executor, so the tests call idle
 * after each step before they read the database or the uploads. Together the tests cover client
 * recording, storing and sending by mode, IMSI or version changes, failed uploads, the monthly
 * byte limit, crash reports and the mobile APN proxy.
 */
package com.mellerex.network.stat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.mellerex.network.a.StatDatabase;
import com.mellerex.network.b.ClientInfo;
import com.mellerex.network.b.MonthlyUsage;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralraro.stubs.server.StatCollector;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetStatTest {

	/**
	 * The tests expect this subscriber ID back in the client info and in each report's clientImsi.
	 */
	private static final String IMSI = "460001234567890";
	private Application app;
	private StatDatabase db;
	private StatCollector collector;
	private List<Map<String, String>> sent;

	@Before
	public void setUp() throws Exception {
		// 单例会留着上一个测试的Context
		Field f = StatDatabase.class.getDeclaredField("instance");
		f.setAccessible(true);
		f.set(null, null);
		app = RuntimeEnvironment.getApplication();
		// The tests expect this device ID back as ClientInfo.imei.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		device(IMSI, "1.0");
		db = StatDatabase.getInstance(app);
		collector = StatCollector.start();
		// sent refers to the collector's own list, so it fills as uploads arrive without being
		// read again.
		collector.useAsProxy();
		sent = collector.received;
	}

	@After
	public void tearDown() {
		collector.stop();
	}

	private void device(String imsi, String version) {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
		// Sets versionName on the package info the PackageManager shadow returns; the tests expect
		// a change of it to reset the stored records.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
	}

	// 等SDK的线程池(2个线程)做完: 两个线程都走到栅栏时, 之前交给它的任务都已做完
	static void idle() throws Exception {
		// Three parties: the two pool tasks and this thread. The 10 second limit bounds the wait:
		// on timeout the await in this thread throws and the test fails, while the pool tasks
		// swallow their own exceptions.
		final CyclicBarrier all = new CyclicBarrier(3);
		Runnable arrive = new Runnable() {
			public void run() {
				try {
					all.await(10, TimeUnit.SECONDS);
				} catch (Exception e) {
				}
			}
		};
		NetStat.es.execute(arrive);
		NetStat.es.execute(arrive);
		all.await(10, TimeUnit.SECONDS);
	}

	private static JSONObject first(Map<String, String> report, String key) throws Exception {
		// Each report field holds JSON text whose object keeps an array under the same key; this
		// returns the first entry of that array.
		return new JSONObject(report.get(key)).getJSONArray(key).getJSONObject(0);
	}

	/**
	 * Runs NetStat.init with application ID 7 and channel 3, then waits for any upload it started.
	 * Per the tests below, mode 2 sends each record at once and mode 0 keeps records for the next
	 * init.
	 */
	private void init(int mode) throws Exception {
		NetStat.init(app, (short) 7, 3, mode);
		idle();
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp")
	public void initRecordsClient() throws Exception {
		ShadowBuild.setModel("sdk");
		// The fifth argument becomes the stored report interval, and the flow limit is expected to
		// default to 2 MB in bytes.
		NetStat.init(app, (short) 7, 3, 1, 600);
		idle();
		ClientInfo c = db.getClientInfo();
		// pixel is height*width, so the w360dp-h640dp qualifier gives 640*360.
		assertEquals(IMSI + " 860000000000001 XT800 android" + Build.VERSION.RELEASE + " 1.0 640*360",
				c.imsi + " " + c.imei + " " + c.clientType + " " + c.osVersion + " " + c.version + " " + c.pixel);
		assertEquals(2 * 1024 * 1024, c.flowLimit);
		assertEquals(600, c.reportInterval);
		// A first init with nothing stored uploads nothing.
		assertTrue(sent.isEmpty());
	}

	@Test
	public void recordsAreStoredAndSentByNextInit() throws Exception {
		NetStat.init(app, (short) 7, 3);
		idle();
		String start = NetStat.sessionStart;
		// This subevent is expected back as its first 30 characters, with its comma turned into a
		// full-width one.
		NetStat.onEvent("order", "photo print 6 inch glossy, twenty copies", "x");
		NetStat.onResumePage();
		NetStat.onPausePage("ProductList");
		NetStat.exit();
		idle();
		assertTrue(sent.isEmpty());
		// The product is 1 only when each of the three tables holds exactly one row; with no mode
		// given, the records stay local after exit.
		assertEquals(1, db.getEvents().size() * db.getActivities().size() * db.getBases().size());
		// Policy values the collector returns in its reply. The next init should store them, with
		// the flow limit given in MB and kept in bytes: 5 becomes 5*1024*1024.
		collector.reportPolicy = 3600;
		collector.flowLimit = 5;
		init(0);
		assertEquals(1, sent.size());
		Map<String, String> r = sent.get(0);
		assertEquals("7 3 " + IMSI, r.get("applicationID") + " " + r.get("channel") + " " + r.get("clientImsi"));
		assertEquals("photo print 6 inch glossy， twe", first(r, "events").getString("subEvent"));
		assertEquals("ProductList", first(r, "activities").getString("activity"));
		assertEquals(start, first(r, "bases").getString("runStartTtime"));
		// A successful upload clears all three tables.
		assertEquals(0, db.getEvents().size() + db.getActivities().size() + db.getBases().size());
		assertEquals(3600, db.getClientInfo().reportInterval);
		assertEquals(5 * 1024 * 1024, db.getClientInfo().flowLimit);
	}

	@Test
	public void mode2SendsAtOnce() throws Exception {
		init(2);
		NetStat.onEvent("share", null, null);
		idle();
		NetStat.onResumePage();
		NetStat.onPausePage("Cart");
		idle();
		assertEquals("share", first(sent.get(0), "events").getString("eventID"));
		assertEquals("Cart", first(sent.get(1), "activities").getString("activity"));
		assertEquals(0, db.getEvents().size() + db.getActivities().size());
	}

	@Test
	public void changedImsiOrVersionStartsFresh() throws Exception {
		init(0);
		NetStat.onEvent("a", "", "");
		idle();
		// A new subscriber ID clears stored events without sending them; the version change below
		// does the same, since sent stays empty.
		device("460009999999999", "1.0");
		init(0);
		assertEquals("460009999999999", db.getClientInfo().imsi);
		assertTrue(db.getEvents().isEmpty());
		NetStat.onEvent("b", "", "");
		idle();
		device("460009999999999", "2.0");
		init(0);
		assertEquals("2.0", db.getClientInfo().version);
		assertTrue(db.getEvents().isEmpty());
		assertTrue(sent.isEmpty());
	}

	@Test
	public void emptyImsiLeavesSdkOff() throws Exception {
		// With an empty subscriber ID, no client row is written and nothing is recorded or sent,
		// even in mode 2.
		device("", "1.0");
		init(2);
		NetStat.onEvent("a", "", "");
		NetStat.onResumePage();
		NetStat.onPausePage("Home");
		NetStat.exit();
		idle();
		assertNull(db.getClientInfo());
		assertEquals(0, db.getEvents().size() + db.getActivities().size() + db.getBases().size());
		assertTrue(sent.isEmpty());
	}

	@Test
	public void uncaughtExceptionIsReportedAsCrash() throws Exception {
		// onError installs the JVM-wide default handler, so the previous one is put back after the
		// crash.
		Thread.UncaughtExceptionHandler old = Thread.getDefaultUncaughtExceptionHandler();
		init(2);
		NetStat.onError(app);
		Thread t = new Thread() {
			public void run() {
				throw new IllegalStateException("boom");
			}
		};
		t.start();
		// The default handler runs on the crashing thread before it ends, so join returning means
		// the report was made; 20 s bounds the wait.
		t.join(20000);
		Thread.setDefaultUncaughtExceptionHandler(old);
		JSONObject e = first(sent.get(0), "events");
		assertEquals("crashReport error log", e.getString("eventID") + " " + e.getString("subEvent"));
		assertTrue(e.getString("otherMsg").startsWith("java.lang.IllegalStateException: boom"));
	}

	@Test
	public void recordsSurviveFailedUpload() throws Exception {
		init(2);
		// A 500 reply leaves the event stored. Error code 01 on a 200 reply also counts as a
		// failure, so after the second init two uploads were attempted and the event is still
		// kept.
		collector.status = 500;
		NetStat.onEvent("a", "", "");
		idle();
		collector.status = 200;
		collector.errorcode = "01";
		init(2);
		assertEquals(2, sent.size());
		assertEquals(1, db.getEvents().size());
		// Code 00 finally succeeds: the third upload carries the same event and the table empties.
		collector.errorcode = "00";
		init(2);
		assertEquals("a", first(sent.get(2), "events").getString("eventID"));
		assertTrue(db.getEvents().isEmpty());
	}

	@Test
	public void monthlyByteLimitHolds() throws Exception {
		init(2);
		NetStat.onEvent("a", "", "");
		idle();
		MonthlyUsage u = db.getUsage();
		assertTrue(u.bytes > 0);
		// Set 10 bytes short of the 2 MB limit, so the next report, which is longer than that, is
		// held back: no upload, the event stays stored, and the byte count does not change.
		u.bytes = 2 * 1024 * 1024 - 10;
		db.updateUsage(u);
		NetStat.onEvent("b", "", "");
		idle();
		assertEquals(1, sent.size());
		assertEquals(1, db.getEvents().size());
		assertEquals(u.bytes, db.getUsage().bytes);
		// 下个月重新计算
		int month = u.month;
		// month % 12 + 1 gives the next month and wraps 12 to 1. The init below then sees a new
		// month, resets the count, sends the held event and stores the current month again.
		u.month = month % 12 + 1;
		db.updateUsage(u);
		init(2);
		assertEquals(2, sent.size());
		assertTrue(db.getUsage().bytes < 10000);
		assertEquals(month, db.getUsage().month);
	}

	/** On mobile data a report goes through the carrier's proxy, and the JVM's own proxy settings stay as they were. */
	@Test
	public void mobileReportUsesTheCarrierProxyAlone() throws Exception {
		// Makes the active network a connected mobile one, so NetStat reads the carrier proxy.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		// Registers Apn under the telephony authority, so the preferred-APN lookup gets the
		// collector's address.
		Robolectric.setupContentProvider(Apn.class, "telephony");
		Apn.port = System.getProperty("http.proxyPort");
		// The APN gets the port useAsProxy set, and the JVM property is then changed to 1. The
		// report still arriving shows it went through the APN proxy, and the property is checked
		// to be unchanged afterwards.
		System.setProperty("http.proxyPort", "1");
		init(2);
		NetStat.onEvent("share", null, null);
		idle();
		assertEquals("share", first(sent.get(0), "events").getString("eventID"));
		assertEquals("1", System.getProperty("http.proxyPort"));
	}

	/** The preferred APN as a carrier gives it: its proxy is the collector. */
	public static class Apn extends ContentProvider {
		/**
		 * Set by the test before init and read by query.
		 */
		static String port;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			// One row with proxy, port, user and password columns; the write operations below
			// change nothing.
			MatrixCursor c = new MatrixCursor(new String[] { "proxy", "port", "user", "password" });
			c.addRow(new Object[] { "127.0.0.1", port, "", "" });
			return c;
		}

		public Uri insert(Uri u, ContentValues v) {
			return null;
		}

		public int update(Uri u, ContentValues v, String s, String[] a) {
			return 0;
		}

		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		public String getType(Uri u) {
			return null;
		}
	}
}
