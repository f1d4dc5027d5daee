/*
 * Groups a list of Order entries with three counts kept as Strings, so any arithmetic on them
 * needs parsing by the caller. Only setters fill it; every field starts null.
 */
package org.ralraro.app.print.bean;

import java.util.List;

public class OrderBean {
	private String noPayCount;
	private String receiveCount;
	private String completedCount;
	private List<Order> orderList;

	public String getNoPayCount() {
		return noPayCount;
	}

	public void setNoPayCount(String noPayCount) {
		this.noPayCount = noPayCount;
	}

	public String getReceiveCount() {
		return receiveCount;
	}

	public void setReceiveCount(String receiveCount) {
		this.receiveCount = receiveCount;
	}

	public String getCompletedCount() {
		return completedCount;
	}

	public void setCompletedCount(String completedCount) {
		this.completedCount = completedCount;
	}

	public List<Order> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<Order> orderList) {
		this.orderList = orderList;
	}

}
