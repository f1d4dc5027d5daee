package org.ralraro.app.print.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ContentBody;

/**
 * 基础网络请求：返回服务器响应的字节，请求失败时返回null
 */
public class BaseHttpClient {

	private static final String DEFAULT_ENCODING = "UTF-8";
	// 连接与读取超时 (毫秒)
	private static final int TIMEOUT = 30000;

	/**
	 * multipart/form-data 方式提交 (文字参数和上传的文件)
	 */
	public static byte[] basePostRequest(String url, HashMap<String, ContentBody> params) {
		try {
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			Iterator<Map.Entry<String, ContentBody>> it = params.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, ContentBody> entry = it.next();
				builder.addPart(entry.getKey(), entry.getValue());
			}
			HttpEntity entity = builder.build();

			HttpURLConnection conn = openConnection(url, TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
			OutputStream os = conn.getOutputStream();
			entity.writeTo(os);
			os.close();
			return readResponse(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 表单方式提交 (UTF-8编码)
	 */
	public static byte[] postHttpString(String url, Map<String, String> params) {
		try {
			byte[] data = encodeParams(params).getBytes(DEFAULT_ENCODING);
			HttpURLConnection conn = openConnection(url, TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=" + DEFAULT_ENCODING);
			OutputStream os = conn.getOutputStream();
			os.write(data);
			os.close();
			return readResponse(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * GET请求
	 */
	public static byte[] getHttpString(String url) {
		try {
			HttpURLConnection conn = openConnection(url, TIMEOUT);
			return readResponse(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * HTTPS的GET请求
	 */
	public static byte[] getSSLHttpString(String url, Map<String, String> params, int timeout) {
		try {
			HttpsURLConnection conn = (HttpsURLConnection) openConnection(url, timeout);
			return readResponse(conn);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static HttpURLConnection openConnection(String url, int timeout) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setDoInput(true);
		return conn;
	}

	// 值为null的参数只写参数名
	private static String encodeParams(Map<String, String> params) throws Exception {
		StringBuffer sb = new StringBuffer();
		Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(URLEncoder.encode(entry.getKey(), DEFAULT_ENCODING));
			if (entry.getValue() != null) {
				sb.append("=");
				sb.append(URLEncoder.encode(entry.getValue(), DEFAULT_ENCODING));
			}
		}
		return sb.toString();
	}

	private static byte[] readResponse(HttpURLConnection conn) throws Exception {
		try {
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = is.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			is.close();
			return bos.toByteArray();
		} finally {
			conn.disconnect();
		}
	}
}
