/*
 * Sends a UTF-8 request string by HTTP POST, GZIP-compressed, and returns the UTF-8 response body,
 * or null on any failure. Before sending, it measures the compressed size against a per-month byte
 * budget kept in StatDatabase, capped by the flowLimit in NetStat.clientInfo. It refuses the send
 * once that budget would be exceeded. On a mobile network it routes through the proxy of the
 * preferred APN. The check, the send and the usage update all run while holding the database
 * instance's monitor.
 */
package com.mellerex.network.c;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.mellerex.network.a.StatDatabase;
import com.mellerex.network.b.MonthlyUsage;
import com.mellerex.network.d.NetworkUtils;
import com.mellerex.network.stat.NetStat;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Calendar;
import java.util.zip.GZIPOutputStream;

/**
 * POST GZIP压缩数据到服务器
 */
public final class HttpReporter {

	/**
	 * Content URI of the preferred APN row, queried for its proxy, port, user and password
	 * columns.
	 */
	private static Uri preferApnUri = Uri.parse("content://telephony/carriers/preferapn");

	/**
	 * 计算数据GZIP之后的长度
	 */
	private static int gzipLength(byte[] data) {
		// Compresses into memory only to measure the size that the upload will be charged against
		// the monthly budget. Any exception leaves the result at 0, so that payload is then
		// charged nothing.
		int len = 0;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			GZIPOutputStream gzos = new GZIPOutputStream(bos);
			gzos.write(data);
			gzos.flush();
			// The GZIP trailer is written on close, so the buffer size must be read after close to
			// count the full compressed length.
			gzos.close();
			len = bos.size();
		} catch (Exception e) {
		}
		return len;
	}

	/**
	 * POST发送数据到服务端
	 */
	public static String post(Context context, String url, String requestData) {
		// Stays null unless the response is fully read; every exception below is swallowed and
		// also yields null.
		String responseData = null;
		try {
			StatDatabase db = StatDatabase.getInstance(context);
			// Holding db's monitor across check, send and update keeps posts that lock the same
			// instance from both passing the check against the same old total.
			synchronized (db) {
				byte[] data = requestData.getBytes("UTF-8");
				int dataLen = gzipLength(data);
				Calendar c = Calendar.getInstance();
				// Calendar.MONTH is zero-based, so adding 1 gives 1 for January through 12 for
				// December.
				int month = c.get(Calendar.MONTH) + 1;
				// 按月累计上传流量，超出上限则不发送
				MonthlyUsage usage = db.getUsage();
				if (usage == null) {
					usage = new MonthlyUsage();
					usage.month = month;
					db.insertUsage(usage);
				} else {
					if (usage.month == month) {
						// Example: with flowLimit 2097152 and 2097000 bytes already used this
						// month, a 200-byte payload gives 2097200, which exceeds the limit, so
						// null is returned before any connection is opened.
						if (usage.bytes + dataLen > NetStat.clientInfo.flowLimit) return null;
					} else {
						// A new month restarts the count at zero in memory; the row is written
						// back only after the send below completes.
						usage.month = month;
						usage.bytes = 0;
					}
				}
				URL endpoint = new URL(url);
				HttpURLConnection connection = (HttpURLConnection) endpoint.openConnection();
				// Timeouts are set again on the proxied connection because it replaces this
				// object.
				connection.setConnectTimeout(15000);
				connection.setReadTimeout(15000);

				// 移动网络下使用APN代理设置
				String netType = NetworkUtils.getNetworkType(context);
				// "2G/3G" is what NetworkUtils.getNetworkType returns for a connected mobile
				// network.
				if ("2G/3G".equals(netType)) {
					try {
						Cursor cursor = context.getContentResolver().query(preferApnUri, null, null, null, null);
						if (cursor != null) {
							cursor.moveToFirst();
							String proxyValue = cursor.getString(cursor.getColumnIndex("proxy"));
							// With an empty proxy column, the direct connection opened above is
							// kept.
							if (!TextUtils.isEmpty(proxyValue)) {
								// The carrier proxy serves this connection alone; the JVM's proxy settings stay.
								connection = (HttpURLConnection) endpoint.openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
										proxyValue, Integer.parseInt(cursor.getString(cursor.getColumnIndex("port"))))));
								connection.setConnectTimeout(15000);
								connection.setReadTimeout(15000);
								// Credentials come from the APN row as user:password,
								// Base64-encoded; any failure in this block is swallowed and the
								// current connection is used.
								connection.setRequestProperty("Proxy-Authorization", " Basic "
										+ Base64Encoder.encode(cursor.getString(cursor.getColumnIndex("user")) + ":"
												+ cursor.getString(cursor.getColumnIndex("password"))));
							}
							cursor.close();
						}
					} catch (Exception e) {
					}
				}
				connection.setRequestProperty("User-Agent",
						"Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.16) Gecko/20110319 Firefox/3.6.16");
				connection.setRequestProperty("Connection", "Keep-Alive");
				connection.setDoInput(true);
				connection.setDoOutput(true);
				connection.setRequestMethod("POST");
				// Only compressed bytes go on the wire, which is the same length gzipLength
				// measured for the budget.
				GZIPOutputStream gzos = new GZIPOutputStream(connection.getOutputStream());
				gzos.write(data);
				gzos.flush();
				// Closing finishes the GZIP trailer and the request body before the response is
				// read.
				gzos.close();
				final InputStream is = connection.getInputStream();
				if (is != null) {
					ByteArrayOutputStream bos = new ByteArrayOutputStream();
					byte[] buf = new byte[1024];
					int len;
					// Reads the response in 1 KB chunks until end of stream.
					while ((len = is.read(buf)) != -1)
						bos.write(buf, 0, len);
					responseData = new String(bos.toByteArray(), "UTF-8");
					is.close();
					bos.close();
				}
				// Usage is charged only after the response was read, so a send that throws costs
				// nothing against the budget.
				usage.bytes += dataLen;
				db.updateUsage(usage);
			}
		} catch (Exception ex) {
		}
		return responseData;
	}

}
