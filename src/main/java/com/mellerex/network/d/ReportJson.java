/*
 * Converts stored record lists into the JSON sections of an upload and judges the server's reply.
 * Each list converter returns a fixed placeholder when its list is null or empty, or when building
 * throws. Every text field passes through sanitize first. isSuccess decides whether callers
 * discard records or store them for later.
 */
package com.mellerex.network.d;

import com.mellerex.network.b.BaseRecord;
import com.mellerex.network.b.EventRecord;
import com.mellerex.network.b.PageRecord;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 上传服务器时生成JSON字符串
public final class ReportJson {

	// 拼装成JSON字符串
	public static String basesToJson(List<BaseRecord> bases) {
		// Returned for null or empty input and also when any put throws, since the exception is
		// swallowed.
		String bodyResult = "{bases:[]}";
		try {
			if (bases != null && bases.size() != 0) {
				JSONObject data = new JSONObject();
				JSONArray array = new JSONArray();
				data.put("bases", array);
				for (int i = 0, size = bases.size(); i < size; i++) {
					JSONObject valueJson = new JSONObject();
					// Keys are emitted exactly as spelled here; renaming one changes the upload
					// format.
					valueJson.put("runStartTtime", sanitize(bases.get(i).startTime));
					valueJson.put("runEndTime", sanitize(bases.get(i).endTime));
					valueJson.put("internetAsserssType", sanitize(bases.get(i).networkType));
					// Numeric fields go in unchanged; only strings are sanitized.
					valueJson.put("upFlow", bases.get(i).upFlow);
					valueJson.put("downFlow", bases.get(i).downFlow);
					valueJson.put("runFlag", bases.get(i).runFlag);
					array.put(valueJson);
				}
				bodyResult = data.toString();
			}
		} catch (Exception e) {
		}

		return bodyResult;
	}

	// 拼装成JSON字符串
	public static String eventsToJson(List<EventRecord> events) {
		String bodyResult = "{events:[]}";
		try {
			if (events != null && events.size() != 0) {
				JSONObject data = new JSONObject();
				JSONArray array = new JSONArray();
				data.put("events", array);
				for (int i = 0, size = events.size(); i < size; i++) {
					JSONObject valueJson = new JSONObject();
					valueJson.put("eventID", sanitize(events.get(i).eventId));
					valueJson.put("otherMsg", sanitize(events.get(i).otherMsg));
					valueJson.put("createTime", sanitize(events.get(i).createTime));
					valueJson.put("subEvent", sanitize(events.get(i).subEvent));
					array.put(valueJson);
				}
				bodyResult = data.toString();
			}
		} catch (Exception e) {
		}
		return bodyResult;
	}

	// 拼装成JSON字符串
	public static String activitiesToJson(List<PageRecord> pages) {
		String bodyResult = "{activities:[]}";
		try {
			if (pages != null && pages.size() != 0) {
				JSONObject data = new JSONObject();
				JSONArray array = new JSONArray();
				data.put("activities", array);
				for (int i = 0, size = pages.size(); i < size; i++) {
					JSONObject valueJson = new JSONObject();
					valueJson.put("activity", sanitize(pages.get(i).activity));
					valueJson.put("startTime", sanitize(pages.get(i).startTime));
					valueJson.put("endTime", sanitize(pages.get(i).endTime));
					array.put(valueJson);
				}
				bodyResult = data.toString();
			}
		} catch (Exception e) {
		}
		return bodyResult;
	}

	/**
	 * A reply counts as accepted only when it parses as a JSON object whose errorcode is "00".
	 * Null, non-JSON text or a missing key all give false, because optString yields an empty
	 * string for a missing key.
	 */
	public static boolean isSuccess(String response) {
		boolean success = false;
		try {
			JSONObject jsonObject = new JSONObject(response);
			String errorCode = jsonObject.optString("errorcode");
			success = errorCode.equals("00");
		} catch (Exception e) {
		}
		return success;
	}

	public static String flowsToJson(List<?> flows) {
		// Null or empty input returns this placeholder unchanged.
		String bodyResult = "{flows:[]}";
		try {
			if (flows != null && flows.size() != 0) {
				JSONObject data = new JSONObject();
				JSONArray array = new JSONArray();
				data.put("flows", array);
				for (int i = 0, size = flows.size(); i < size; i++) {

					JSONObject valueJson = new JSONObject();
					valueJson.put("flowType", 0);
					valueJson.put("flowSendValue", 0L);
					valueJson.put("flowRecieveValue", 0L);
					valueJson.put("createTime", null);
					valueJson.put("netType", null);
					array.put(valueJson);
				}
				bodyResult = data.toString();

			}
		} catch (Exception e) {
		}
		return bodyResult;
	}

	private static String sanitize(String text) {
		// Null and empty text both become an empty string.
		if (text == null || "".equals(text)) return "";
		// Strips square brackets, braces, and double and single quotes; e.g. a[1],'b' becomes a1,b
		// here and a1，b after the next line.
		text = text.replaceAll("[\\[\\]\\{\\}\"\"'']", "");
		// ASCII commas become full-width commas, so field text carries no ASCII comma into the
		// upload.
		text = text.replace(',', '，');
		return text;
	}

}
