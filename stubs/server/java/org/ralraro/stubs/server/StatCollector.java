/*
 * Stand-in (test only) for the statistics collector http://upload.stat.example/statisGether/androidGzipGether.html,
 * which can't be had. JDK HttpServer on 127.0.0.1 (free port); useAsProxy() makes it the JVM's HTTP proxy
 * (http.proxyHost/Port), so the SDK's requests arrive here with their Host and path; others get 404. It gunzips the form-style body (not URL-encoded, JSON inside),
 * splits it on the fixed key sequence of ReportBuilder and keeps each request as a map key -> raw value
 * (client info fields, "bases", "events", "flows", "activities") in {@link #received}.
 * It answers {"errorcode":..,"reportPolicy":..,"flowLimit":..} from the public settings, or {@link #status} if not 200.
 */
package org.ralraro.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class StatCollector implements HttpHandler {

	static final String[] KEYS = { "method", "applicationID", "clientImei", "clientImsi", "clientType",
			"clientOsVersion", "userNumber", "version", "pixel", "sdkVersion", "channel", "bases", "events",
			"flows", "activities" };

	public final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	public volatile String errorcode = "00";
	// 下次上报周期(秒)，0为不指定
	public volatile long reportPolicy;
	// 每月流量上限(MB)，0为不指定
	public volatile int flowLimit;
	// 非200时只回这个状态码
	public volatile int status = 200;
	private HttpServer server;

	public static StatCollector start() throws IOException {
		StatCollector c = new StatCollector();
		c.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		c.server.createContext("/", c);
		c.server.start();
		return c;
	}

	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		if (!"upload.stat.example".equals(ex.getRequestHeaders().getFirst("Host"))
				|| !"/statisGether/androidGzipGether.html".equals(ex.getRequestURI().getPath())) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		String body = new String(ShopServer.readAll(new GZIPInputStream(ex.getRequestBody())), "UTF-8");
		Map<String, String> parts = new LinkedHashMap<String, String>();
		int start = 0;
		for (int i = 0; i < KEYS.length; i++) {
			start = body.indexOf(KEYS[i] + "=", start) + KEYS[i].length() + 1;
			int end = i + 1 < KEYS.length ? body.indexOf("&" + KEYS[i + 1] + "=", start) : body.length();
			parts.put(KEYS[i], body.substring(start, end));
			start = end;
		}
		received.add(parts);
		if (status != 200) {
			ex.sendResponseHeaders(status, -1);
		} else {
			byte[] out = ("{\"errorcode\":\"" + errorcode + "\",\"reportPolicy\":" + reportPolicy + ",\"flowLimit\":"
					+ flowLimit + "}").getBytes("UTF-8");
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
		}
		ex.close();
	}

}
