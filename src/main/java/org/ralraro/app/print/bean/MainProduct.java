package org.ralraro.app.print.bean;

import java.util.List;

/**
 * One catalogue product as the list and detail replies describe it. The ids and prices stay
 * Strings as the server sent them; points and commentCnt are parsed to int by the caller.
 */
public class MainProduct {
	private String collectionDisplayId;
	private String collectionId;
	private String commodityId;
	private String productId;
	private String propertyValueId;
	private String productTitle;
	private String productPrice;
	private String flashSalePrice;
	private String imageUrl;
	private String isMadeProduct;
	private String duration;
	private int points;
	private int commentCnt;
	private List<ProductSize> sizeList;

	public String getCollectionDisplayId() {
		return collectionDisplayId;
	}

	public void setCollectionDisplayId(String collectionDisplayId) {
		this.collectionDisplayId = collectionDisplayId;
	}

	public String getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(String collectionId) {
		this.collectionId = collectionId;
	}

	public String getCommodityId() {
		return commodityId;
	}

	public void setCommodityId(String commodityId) {
		this.commodityId = commodityId;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getPropertyValueId() {
		return propertyValueId;
	}

	public void setPropertyValueId(String propertyValueId) {
		this.propertyValueId = propertyValueId;
	}

	public String getProductTitle() {
		return productTitle;
	}

	public void setProductTitle(String productTitle) {
		this.productTitle = productTitle;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}

	public String getFlashSalePrice() {
		return flashSalePrice;
	}

	public void setFlashSalePrice(String flashSalePrice) {
		this.flashSalePrice = flashSalePrice;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getIsMadeProduct() {
		return isMadeProduct;
	}

	public void setIsMadeProduct(String isMadeProduct) {
		this.isMadeProduct = isMadeProduct;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public int getCommentCnt() {
		return commentCnt;
	}

	public void setCommentCnt(int commentCnt) {
		this.commentCnt = commentCnt;
	}

	public List<ProductSize> getSizeList() {
		return sizeList;
	}

	public void setSizeList(List<ProductSize> sizeList) {
		this.sizeList = sizeList;
	}

}
