/*
 * Mutable holder for one page-visit row, with start and end times as text.
 */
package com.mellerex.network.b;

/**
 * 页面访问记录
 */
public final class PageRecord {
	public String activity;
	public String startTime;
	public String endTime;

}
