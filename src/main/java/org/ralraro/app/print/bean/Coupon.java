/*
 * Holds the coupon query's values as plain strings, including dates and status, with nothing
 * parsed or checked. Each setter stores its argument as given.
 */
package org.ralraro.app.print.bean;

/**
 * A coupon as the coupon query shows it. The discount values are optional and may be null or empty.
 */
public class Coupon {
	private String title;
	private String password;
	/**
	 * Dates are kept as the text received, so any comparison or display format is left to the
	 * reader.
	 */
	private String dateCreated;
	private String dateExpired;
	private String status;
	private String productTitle;
	/**
	 * These four discount values are strings, so whoever needs a number must parse them after
	 * checking for null or empty.
	 */
	private String orderCutePrice;
	private String orderCuteRate;
	private String postCutePrice;
	private String postCuteRate;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getDateCreated() {
		return dateCreated;
	}

	public void setDateCreated(String dateCreated) {
		this.dateCreated = dateCreated;
	}

	public String getDateExpired() {
		return dateExpired;
	}

	public void setDateExpired(String dateExpired) {
		this.dateExpired = dateExpired;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * The product title is only set; no getter reads it back.
	 */
	public void setProductTitle(String productTitle) {
		this.productTitle = productTitle;
	}

	public String getOrderCutePrice() {
		return orderCutePrice;
	}

	public void setOrderCutePrice(String orderCutePrice) {
		this.orderCutePrice = orderCutePrice;
	}

	public String getOrderCuteRate() {
		return orderCuteRate;
	}

	public void setOrderCuteRate(String orderCuteRate) {
		this.orderCuteRate = orderCuteRate;
	}

	public String getPostCutePrice() {
		return postCutePrice;
	}

	public void setPostCutePrice(String postCutePrice) {
		this.postCutePrice = postCutePrice;
	}

	public String getPostCuteRate() {
		return postCuteRate;
	}

	public void setPostCuteRate(String postCuteRate) {
		this.postCuteRate = postCuteRate;
	}

}
