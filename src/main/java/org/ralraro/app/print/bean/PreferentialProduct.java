/*
 * Pairs a list of MainProduct entries with an end time kept as a String; both are only stored and
 * returned, and start null.
 */
package org.ralraro.app.print.bean;

import java.util.List;

public class PreferentialProduct {
	private List<MainProduct> mainProductList;
	private String endTime;

	public List<MainProduct> getMainProductList() {
		return mainProductList;
	}

	public void setMainProductList(List<MainProduct> mainProductList) {
		this.mainProductList = mainProductList;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
}
