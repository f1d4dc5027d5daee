package org.ralraro.app.print.bean;

import java.util.ArrayList;

/**
 * One order from the order lists or the order detail. Prices are yuan as floats; status is the
 * numeric status code as a String, and bak is "true" once the order has been evaluated.
 */
public class Order {
	private String orderId;
	private float orderPrice;
	private float deliverPrice;
	private String deliverType;
	private String createDate;
	private String payDate;
	private String status;
	private String bak;
	private int insured;
	private String consignee;
	private String address;
	private String phone;
	private ArrayList<Commodity> commoditys;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public float getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(float orderPrice) {
		this.orderPrice = orderPrice;
	}

	public float getDeliverPrice() {
		return deliverPrice;
	}

	public void setDeliverPrice(float deliverPrice) {
		this.deliverPrice = deliverPrice;
	}

	public String getDeliverType() {
		return deliverType;
	}

	public void setDeliverType(String deliverType) {
		this.deliverType = deliverType;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getBak() {
		return bak;
	}

	public void setBak(String bak) {
		this.bak = bak;
	}

	public int getInsured() {
		return insured;
	}

	public void setInsured(int insured) {
		this.insured = insured;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public ArrayList<Commodity> getCommoditys() {
		return commoditys;
	}

	public void setCommoditys(ArrayList<Commodity> commoditys) {
		this.commoditys = commoditys;
	}

}
