/*
 * Stand-in for the print shop's server, used by tests and the start command: one JDK HttpServer on
 * 127.0.0.1 that answers for every host the app calls (print-shop.example, pic.print-platform.example,
 * and the photo-upload host 203.0.113.10) and for Sina's user lookup
 * (https://api.weibo.com/2/users/show.json). The app reaches it through the JVM proxy settings
 * (useAsProxy), so each request is dispatched by its Host header (or absolute URI) and path; the state and
 * the answers are in Shop. An https request comes through the proxy as CONNECT: a second listener accepts
 * it and forwards the tunnel to an HttpsServer that ends TLS with the stub certificate for api.weibo.com
 * (target/stub-tls.p12, made by keytool at build time; the test JVM's javax.net.ssl.trustStore names it).
 */
package org.ralraro.stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Starts three loopback listeners on free ports, all sharing one four-thread daemon pool: a plain
 * HTTP server, an HTTPS server keyed from the store named by the trust-store system properties,
 * and a socket that answers CONNECT by piping bytes both ways to the HTTPS server. Both servers
 * pass each exchange to handle. It takes the host from the absolute URI or the Host header without
 * its port, gathers query, form or multipart fields, and hands them to Shop.route. The three query
 * methods lock on the Shop instance.
 */
public class ShopServer implements HttpHandler {

	private final Shop shop;
	private final HttpServer http;
	private final HttpsServer https;
	// 代理的 https 端口：接受 CONNECT，转发到 https
	private final ServerSocket tunnel;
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
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls()));
		https.createContext("/", this);
		https.setExecutor(pool);
		https.start();
		tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
		daemon(new Runnable() {
			public void run() {
				try {
					while (true) {
						final Socket c = tunnel.accept();
						daemon(new Runnable() {
							public void run() {
								connect(c);
							}
						});
					}
				} catch (IOException e) {
					// stop() 关闭了
				}
			}
		});
	}

	/** 存根证书（测试 JVM 的信任库就是这个文件，里面也有私钥） */
	static SSLContext tls() throws IOException {
		try {
			char[] pw = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
			KeyStore ks = KeyStore.getInstance(System.getProperty("javax.net.ssl.trustStoreType"));
			InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"));
			ks.load(in, pw);
			in.close();
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, pw);
			SSLContext c = SSLContext.getInstance("TLS");
			c.init(kmf.getKeyManagers(), null, null);
			return c;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/** 一个 CONNECT：读完请求头，回 200，然后在客户端和 https 之间双向转发 */
	void connect(final Socket c) {
		// Unlike a real proxy, this skips over the CONNECT request line and its target host, so
		// every tunnel goes to the local HTTPS server whatever host was asked for.
		try {
			InputStream in = c.getInputStream();
			for (int n = 0, b; n < 4 && (b = in.read()) >= 0;)
				n = b == "\r\n\r\n".charAt(n) ? n + 1 : b == '\r' ? 1 : 0;
			c.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
			final Socket s = new Socket("127.0.0.1", https.getAddress().getPort());
			daemon(new Runnable() {
				public void run() {
					pipe(s, c);
				}
			});
			pipe(c, s);
		} catch (IOException e) {
		}
	}

	/** 把 from 读到的字节写给 to，读完或出错时关闭 to */
	static void pipe(Socket from, Socket to) {
		try {
			InputStream in = from.getInputStream();
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0;)
				to.getOutputStream().write(b, 0, n);
		} catch (IOException e) {
		}
		try {
			to.close();
		} catch (IOException e) {
		}
	}

	static void daemon(Runnable r) {
		Thread t = new Thread(r, "shop-tunnel");
		t.setDaemon(true);
		t.start();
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
		https.stop(0);
		try {
			tunnel.close();
		} catch (IOException e) {
		}
		pool.shutdownNow();
	}

	/** 让本 JVM 的 http 和 https 请求都经过这个服务器 */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port());
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", "" + tunnel.getLocalPort());
	}

	/** 账户余额（分），没有这个账户时为 -1 */
	public int balanceCents(String accountId) {
		synchronized (shop) {
			Shop.Acc a = shop.accs.get(accountId);
			return a == null ? -1 : a.bal;
		}
	}

	/** 账户的未付款订单数和购物车行数（个人中心显示的两个数） */
	public int[] unpaidAndCart(String accountId) {
		synchronized (shop) {
			Shop.Acc a = shop.accs.get(accountId);
			int n = 0;
			for (Shop.Ord o : shop.orders.values())
				if (o.acc.equals(a.id) && shop.age(o) == 0)
					n++;
			return new int[] { n, shop.lines(a).size() };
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
