package com.mellerex.network.stat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralraro.stubs.server.StatCollector;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * README example: an app's calls to the statistics SDK, sent to the collector's stand-in.
 * mvn -q test -Dtest=StatExample
 */
@RunWith(RobolectricTestRunner.class)
public class StatExample {

	@Test
	public void example() throws Exception {
		StatCollector collector = StatCollector.start();    // stand-in for upload.stat.example
		collector.useAsProxy();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460001234567890");
		// the SDK reads versionName; set it here in case the test manifest has none
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";

		// The first start records the client and sends nothing.
		NetStat.init(app, (short) 7, 1);            // app start: records the client
		// This lets init's background work finish before the calls that follow.
		NetStatTest.idle();                         // (test only) waits for the SDK's threads
		NetStat.onEvent("order", "photo print", "6 inch x 20");
		NetStat.onResumePage();                     // in Activity.onResume
		NetStat.onPausePage("ProductList");         // in Activity.onPause
		NetStat.exit();                             // stores the session's traffic
		// The stored event, page and session are sent here, which fills collector.received.
		NetStat.init(app, (short) 7, 1);            // next start sends what is stored
		NetStatTest.idle();

		for (Map<String, String> report : collector.received)
			System.out.println(report);
		collector.stop();
	}

}
