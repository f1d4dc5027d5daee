package org.ralraro.app.print.bean;

/**
 * One sale of a product: the buyer's email, the count and the date.
 */
public class RecordBean {
	private String saleEmail;
	private String saleCount;
	private String saleDate;

	public String getSaleEmail() {
		return saleEmail;
	}

	public void setSaleEmail(String saleEmail) {
		this.saleEmail = saleEmail;
	}

	public String getSaleCount() {
		return saleCount;
	}

	public void setSaleCount(String saleCount) {
		this.saleCount = saleCount;
	}

	public String getSaleDate() {
		return saleDate;
	}

	public void setSaleDate(String saleDate) {
		this.saleDate = saleDate;
	}

}
