/*
 * Holds three String values for a saved order, an id, a price and a balance, set and read through
 * plain accessors with no parsing.
 */
package org.ralraro.app.print.bean;

public class SaveOrderBean {

	private String orderId;
	private String orderPrice;
	private String blance;

	public String getOrderId() {
		return orderId;
	}

	public String getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getBlance() {
		return blance;
	}

	public void setBlance(String blance) {
		this.blance = blance;
	}

}
