/*
 * Stand-in for the print shop's server, used by tests and the start command: one JDK HttpServer on
 * 127.0.0.1 that answers for every host the app calls (print-shop.example, pic.print-platform.example,
 * and the photo-upload host 203.0.113.10) and for Sina's user lookup
 * (api.weibo.com/2/users/show.json, plain HTTP here). The app reaches it through the JVM proxy settings
 * (useAsProxy), so each request is dispatched by its Host header (or absolute URI) and path; the state and
 * the answers are in Shop.
 */
package org.ralraro.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopServer implements HttpHandler {

	private final Shop shop;
	private final HttpServer http;
	private final ExecutorService pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "shop-server");
			t.setDaemon(true);
			return t;
		}
	});

	private ShopServer() throws IOException {
		shop = Shop.load();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", this);
		http.setExecutor(pool);
		http.start();
	}

	/** 在 127.0.0.1 的空闲端口上启动 */
	public static ShopServer start() {
		try {
			return new ShopServer();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	/** 让本 JVM 的 http 请求都经过这个服务器 */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port());
	}

	/** 账户余额（分），没有这个账户时为 -1 */
	public int balanceCents(String accountId) {
		synchronized (shop) {
			Shop.Acc a = shop.accs.get(accountId);
			return a == null ? -1 : a.bal;
		}
	}

	/** 订单状态码，没有这个订单时为 -1 */
	public int orderStatus(String orderId) {
		synchronized (shop) {
			Shop.Ord o = shop.orders.get(orderId);
			return o == null ? -1 : shop.age(o);
		}
	}

	public void handle(HttpExchange ex) throws IOException {
		Shop.Res r;
		try {
			URI u = ex.getRequestURI();
			String host = u.getHost() != null ? u.getHost() : ex.getRequestHeaders().getFirst("Host");
			host = host == null ? "" : host.replaceAll(":\\d+$", "").toLowerCase(Locale.ROOT);
			byte[] body = readAll(ex.getRequestBody());
			Map<String, String> p = new HashMap<String, String>();
			Map<String, byte[]> files = new HashMap<String, byte[]>();
			form(u.getRawQuery(), p);
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			if (ct != null && ct.toLowerCase(Locale.ROOT).startsWith("multipart/"))
				multipart(body, ct.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1"), p, files);
			else if (body.length > 0 && body[0] != 0x1f)
				form(new String(body, "UTF-8"), p);
			r = shop.route(host, u.getPath(), p, files, body);
		} catch (Exception e) {
			r = new Shop.Res(500, "text/plain; charset=UTF-8", String.valueOf(e));
		}
		ex.getResponseHeaders().set("Content-Type", r.type);
		ex.sendResponseHeaders(r.code, r.body.length == 0 ? -1 : r.body.length);
		OutputStream o = ex.getResponseBody();
		o.write(r.body);
		o.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;)
			o.write(b, 0, n);
		return o.toByteArray();
	}

	/** 查询串或表单，UTF-8 解码 */
	static void form(String s, Map<String, String> p) {
		if (s != null)
			for (String kv : s.split("&")) {
				int e = kv.indexOf('=');
				if (kv.length() > 0)
					p.put(dec(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : dec(kv.substring(e + 1)));
			}
	}

	static String dec(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	/** multipart/form-data：文本部分进 p，文件部分进 files，文件名在 p 的 "名字.name" 下 */
	static void multipart(byte[] b, String boundary, Map<String, String> p, Map<String, byte[]> files) throws IOException {
		byte[] d = ("--" + boundary).getBytes("ISO-8859-1"), crlf2 = { '\r', '\n', '\r', '\n' };
		for (int i = find(b, d, 0); i >= 0;) {
			int s = i + d.length, h = find(b, crlf2, s), n = h < 0 ? -1 : find(b, d, h + 4);
			if (n < 0)
				break;
			String head = new String(b, s, h - s, "UTF-8");
			String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
			byte[] v = Arrays.copyOfRange(b, h + 4, Math.max(h + 4, n - 2));
			Matcher m = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			if (m.find()) {
				files.put(name, v);
				p.put(name + ".name", m.group(1));
			} else {
				p.put(name, new String(v, "UTF-8"));
			}
			i = n;
		}
	}

	static int find(byte[] a, byte[] n, int from) {
		outer: for (int i = from; i <= a.length - n.length; i++) {
			for (int j = 0; j < n.length; j++)
				if (a[i + j] != n[j])
					continue outer;
			return i;
		}
		return -1;
	}
}
