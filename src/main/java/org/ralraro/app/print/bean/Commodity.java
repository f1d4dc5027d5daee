/*
 * Plain holder for one commodity line. Title and count have getters, which the order list reads,
 * while id and price are only set.
 */
package org.ralraro.app.print.bean;

/**
 * One commodity line inside a cart entry or an order.
 */
public class Commodity {
	private String commodityId;
	private String commodityTitle;
	/**
	 * Count and price are ints, and nothing here checks their sign.
	 */
	private int commodityCount;
	private int commodityPrice;

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public String getCommodityTitle() {
		return commodityTitle;
	}

	public void setCommodityTitle(String commodityTitle) {
		this.commodityTitle = commodityTitle;
	}

	public int getCommodityCount() {
		return commodityCount;
	}

	public void setCommodityCount(int commodityCount) {
		this.commodityCount = commodityCount;
	}

	public void setCommodityPrice(int commodityPrice) {
		this.commodityPrice = commodityPrice;
	}

}
