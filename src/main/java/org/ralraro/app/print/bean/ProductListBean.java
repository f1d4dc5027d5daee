package org.ralraro.app.print.bean;

import java.util.List;

/**
 * One page of a product list together with the total count the server reports for the whole list.
 */
public class ProductListBean {
	private List<MainProduct> productList;
	private int totalCnt;

	public List<MainProduct> getProductList() {
		return productList;
	}

	public void setProductList(List<MainProduct> productList) {
		this.productList = productList;
	}

	public int getTotalCnt() {
		return totalCnt;
	}

	public void setTotalCnt(int totalCnt) {
		this.totalCnt = totalCnt;
	}

}
