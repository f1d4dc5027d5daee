/*
 * Stores collected statistics in one SQLite file through a process-wide singleton: a client-info
 * row, page visits, custom events, flow records and a monthly upload total. Each reading and
 * writing method is synchronized on the instance, so threads take turns. The client and usage
 * tables act as single-row tables: their getters return null while empty, so the first write must
 * be an insert, and later writes use update, which has no WHERE clause and rewrites every row.
 * Page, event and base rows only accumulate until clearReported or resetDatabase deletes them all,
 * and their list getters return them in _id order.
 */
package com.mellerex.network.a;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.mellerex.network.b.BaseRecord;
import com.mellerex.network.b.ClientInfo;
import com.mellerex.network.b.EventRecord;
import com.mellerex.network.b.MonthlyUsage;
import com.mellerex.network.b.PageRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 统计数据本地存储(单例)
 */
public final class StatDatabase extends SQLiteOpenHelper {

	/**
	 * File name inside the app's database directory; SQLiteOpenHelper creates the file on first
	 * use.
	 */
	private static final String DB_NAME = "netstat.db";
	/**
	 * Passed to SQLiteOpenHelper; onUpgrade does nothing, so a schema change in onCreate only
	 * reaches new installs unless this number and onUpgrade change together.
	 */
	private static final int DB_VERSION = 1;

	// 客户端信息，只有一行
	private static final String TABLE_CLIENT = "client_info";
	// 页面访问
	private static final String TABLE_PAGE = "page";
	// 自定义事件
	private static final String TABLE_EVENT = "event";
	// 运行流量
	private static final String TABLE_BASE = "base";
	// 当月上传流量，只有一行
	private static final String TABLE_USAGE = "usage";

	/**
	 * Guarded by the class lock taken in getInstance; created once per process.
	 */
	private static StatDatabase instance;

	private StatDatabase(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static synchronized StatDatabase getInstance(Context context) {
		if (instance == null) {
			// Holds the application context so the singleton does not keep the caller's Activity
			// or Service alive.
			instance = new StatDatabase(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file is first created. client_info has no key, so nothing
		// stops a second row; getClientInfo reads only the first.
		db.execSQL("CREATE TABLE " + TABLE_CLIENT + " (appId INTEGER, imsi TEXT, imei TEXT, clientType TEXT,"
				+ " osVersion TEXT, version TEXT, pixel TEXT, flowLimit INTEGER, reportInterval INTEGER,"
				+ " lastReportTime INTEGER)");
		// AUTOINCREMENT _id gives each record table an insertion order, which the list getters
		// sort by. Times are stored as TEXT, exactly as the record classes hold them.
		db.execSQL("CREATE TABLE " + TABLE_PAGE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, activity TEXT, startTime TEXT, endTime TEXT)");
		db.execSQL("CREATE TABLE " + TABLE_EVENT + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, eventId TEXT,"
				+ " subEvent TEXT, otherMsg TEXT, createTime TEXT)");
		db.execSQL("CREATE TABLE " + TABLE_BASE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, startTime TEXT,"
				+ " endTime TEXT, networkType TEXT, upFlow INTEGER, downFlow INTEGER, runFlag INTEGER)");
		db.execSQL("CREATE TABLE " + TABLE_USAGE + " (month INTEGER, bytes INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Shared by saveClientInfo and updateClientInfo so both write the same ten columns.
	 */
	private static ContentValues clientValues(ClientInfo clientInfo) {
		ContentValues values = new ContentValues();
		values.put("appId", clientInfo.appId);
		values.put("imsi", clientInfo.imsi);
		values.put("imei", clientInfo.imei);
		values.put("clientType", clientInfo.clientType);
		values.put("osVersion", clientInfo.osVersion);
		values.put("version", clientInfo.version);
		values.put("pixel", clientInfo.pixel);
		values.put("flowLimit", clientInfo.flowLimit);
		values.put("reportInterval", clientInfo.reportInterval);
		values.put("lastReportTime", clientInfo.lastReportTime);
		return values;
	}

	// 第一次运行时返回null
	public synchronized ClientInfo getClientInfo() {
		ClientInfo clientInfo = null;
		// No ORDER BY, so if more than one row exists, which one comes first is up to SQLite.
		Cursor cursor = getReadableDatabase().query(TABLE_CLIENT, null, null, null, null, null, null);
		if (cursor.moveToFirst()) {
			clientInfo = new ClientInfo();
			// Read back with getShort to match the short field that clientValues writes.
			clientInfo.appId = cursor.getShort(cursor.getColumnIndex("appId"));
			clientInfo.imsi = cursor.getString(cursor.getColumnIndex("imsi"));
			clientInfo.imei = cursor.getString(cursor.getColumnIndex("imei"));
			clientInfo.clientType = cursor.getString(cursor.getColumnIndex("clientType"));
			clientInfo.osVersion = cursor.getString(cursor.getColumnIndex("osVersion"));
			clientInfo.version = cursor.getString(cursor.getColumnIndex("version"));
			clientInfo.pixel = cursor.getString(cursor.getColumnIndex("pixel"));
			clientInfo.flowLimit = cursor.getInt(cursor.getColumnIndex("flowLimit"));
			clientInfo.reportInterval = cursor.getLong(cursor.getColumnIndex("reportInterval"));
			clientInfo.lastReportTime = cursor.getLong(cursor.getColumnIndex("lastReportTime"));
		}
		// Closed on both paths; an empty table leaves clientInfo null.
		cursor.close();
		return clientInfo;
	}

	public synchronized void saveClientInfo(ClientInfo clientInfo) {
		// Adds a row without looking for an existing one; call it only while getClientInfo returns
		// null.
		getWritableDatabase().insert(TABLE_CLIENT, null, clientValues(clientInfo));
	}

	public synchronized void updateClientInfo(ClientInfo clientInfo) {
		// Null WHERE clause: every row gets these values, and an empty table stays empty.
		getWritableDatabase().update(TABLE_CLIENT, clientValues(clientInfo), null, null);
	}

	// IMSI或版本变化时清空数据，保留客户端信息
	public synchronized void resetDatabase() {
		// Only delegates, so its effect is exactly that of clearReported.
		clearReported();
	}

	// 上报成功后删除已上报的记录
	public synchronized void clearReported() {
		SQLiteDatabase db = getWritableDatabase();
		// No WHERE clause on any of the three deletes: every page, event and base row is removed,
		// while client_info and usage are untouched.
		db.delete(TABLE_PAGE, null, null);
		db.delete(TABLE_EVENT, null, null);
		db.delete(TABLE_BASE, null, null);
	}

	public synchronized void insertPage(PageRecord pageRecord) {
		ContentValues values = new ContentValues();
		values.put("activity", pageRecord.activity);
		values.put("startTime", pageRecord.startTime);
		values.put("endTime", pageRecord.endTime);
		// _id is assigned by SQLite, so insertion order is the order getActivities returns.
		getWritableDatabase().insert(TABLE_PAGE, null, values);
	}

	public synchronized void insertEvent(EventRecord event) {
		ContentValues values = new ContentValues();
		values.put("eventId", event.eventId);
		values.put("subEvent", event.subEvent);
		values.put("otherMsg", event.otherMsg);
		values.put("createTime", event.createTime);
		getWritableDatabase().insert(TABLE_EVENT, null, values);
	}

	public synchronized void insertFlow(BaseRecord flow) {
		ContentValues values = new ContentValues();
		values.put("startTime", flow.startTime);
		values.put("endTime", flow.endTime);
		values.put("networkType", flow.networkType);
		values.put("upFlow", flow.upFlow);
		values.put("downFlow", flow.downFlow);
		values.put("runFlag", flow.runFlag);
		// upFlow and downFlow go in as INTEGER; getBases reads them back as long and runFlag as
		// int.
		getWritableDatabase().insert(TABLE_BASE, null, values);
	}

	public synchronized List<PageRecord> getActivities() {
		List<PageRecord> pages = new ArrayList<PageRecord>();
		// Ascending _id, oldest insert first; an empty table yields an empty list, never null.
		Cursor cursor = getReadableDatabase().query(TABLE_PAGE, null, null, null, null, null, "_id");
		while (cursor.moveToNext()) {
			PageRecord page = new PageRecord();
			page.activity = cursor.getString(cursor.getColumnIndex("activity"));
			page.startTime = cursor.getString(cursor.getColumnIndex("startTime"));
			page.endTime = cursor.getString(cursor.getColumnIndex("endTime"));
			pages.add(page);
		}
		cursor.close();
		return pages;
	}

	public synchronized List<EventRecord> getEvents() {
		List<EventRecord> events = new ArrayList<EventRecord>();
		Cursor cursor = getReadableDatabase().query(TABLE_EVENT, null, null, null, null, null, "_id");
		while (cursor.moveToNext()) {
			EventRecord event = new EventRecord();
			event.eventId = cursor.getString(cursor.getColumnIndex("eventId"));
			event.subEvent = cursor.getString(cursor.getColumnIndex("subEvent"));
			event.otherMsg = cursor.getString(cursor.getColumnIndex("otherMsg"));
			event.createTime = cursor.getString(cursor.getColumnIndex("createTime"));
			events.add(event);
		}
		cursor.close();
		return events;
	}

	public synchronized List<BaseRecord> getBases() {
		List<BaseRecord> bases = new ArrayList<BaseRecord>();
		Cursor cursor = getReadableDatabase().query(TABLE_BASE, null, null, null, null, null, "_id");
		while (cursor.moveToNext()) {
			BaseRecord base = new BaseRecord();
			base.startTime = cursor.getString(cursor.getColumnIndex("startTime"));
			base.endTime = cursor.getString(cursor.getColumnIndex("endTime"));
			base.networkType = cursor.getString(cursor.getColumnIndex("networkType"));
			base.upFlow = cursor.getLong(cursor.getColumnIndex("upFlow"));
			base.downFlow = cursor.getLong(cursor.getColumnIndex("downFlow"));
			base.runFlag = cursor.getInt(cursor.getColumnIndex("runFlag"));
			bases.add(base);
		}
		cursor.close();
		return bases;
	}

	// 还没有记录时返回null
	public synchronized MonthlyUsage getUsage() {
		MonthlyUsage usage = null;
		Cursor cursor = getReadableDatabase().query(TABLE_USAGE, null, null, null, null, null, null);
		if (cursor.moveToFirst()) {
			usage = new MonthlyUsage();
			usage.month = cursor.getInt(cursor.getColumnIndex("month"));
			usage.bytes = cursor.getLong(cursor.getColumnIndex("bytes"));
		}
		cursor.close();
		return usage;
	}

	public synchronized void insertUsage(MonthlyUsage usage) {
		// Call only while getUsage returns null; a second insert leaves two rows, and getUsage
		// still reads just one.
		getWritableDatabase().insert(TABLE_USAGE, null, usageValues(usage));
	}

	public synchronized void updateUsage(MonthlyUsage usage) {
		// No WHERE clause, so on an empty table this changes nothing; insertUsage must have run
		// first.
		getWritableDatabase().update(TABLE_USAGE, usageValues(usage), null, null);
	}

	private static ContentValues usageValues(MonthlyUsage usage) {
		ContentValues values = new ContentValues();
		values.put("month", usage.month);
		values.put("bytes", usage.bytes);
		return values;
	}

}
