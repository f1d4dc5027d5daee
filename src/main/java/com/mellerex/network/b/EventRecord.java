/*
 * Mutable holder for one custom-event row; createTime is kept as text.
 */
package com.mellerex.network.b;

/**
 * 自定义事件记录
 */
public final class EventRecord {
	public String eventId;
	public String subEvent;
	public String otherMsg;
	public String createTime;

}
