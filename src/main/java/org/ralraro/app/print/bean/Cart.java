/*
 * Holds one cart entry as a plain mutable bean: ids and a link for a collection, a photo flag, two
 * titles, integer price and count values, two more integer values and the list of Commodity items.
 * Nothing is computed or checked here; each value is stored and returned exactly as the
 * constructor or a setter received it.
 */
package org.ralraro.app.print.bean;

import java.util.ArrayList;

public class Cart {
	/**
	 * Not among the eleven constructor arguments, so it stays null until setCreatDate is called,
	 * whichever constructor was used.
	 */
	private String creatDate;
	private String cartId;
	private String collectionId;
	private String collectionUrl;
	private boolean isPhoto;

	private String collectionTitle;
	private String displayTitle;
	private int collectionPrice;
	private int collectionCount;

	private int remainTime;
	private int flashSalePrice;

	private ArrayList<Commodity> commodityList;

	/**
	 * Leaves every String and the list null, every int 0 and isPhoto false, so getCommodityList
	 * can return null on such an instance.
	 */
	public Cart() {

	}

	public Cart(String cartId, String collectionId, String collectionUrl,
			boolean isPhoto, String collectionTitle, String displayTitle,
			int collectionPrice, int collectionCount, int remainTime,
			int flashSalePrice, ArrayList<Commodity> commodityList) {
		super();
		this.cartId = cartId;
		this.collectionId = collectionId;
		this.collectionUrl = collectionUrl;
		this.isPhoto = isPhoto;
		this.collectionTitle = collectionTitle;
		this.displayTitle = displayTitle;
		this.collectionPrice = collectionPrice;
		this.collectionCount = collectionCount;
		this.remainTime = remainTime;
		this.flashSalePrice = flashSalePrice;
		// The list is kept by reference, so later changes the caller makes to it show through
		// getCommodityList, and the other way round.
		this.commodityList = commodityList;
	}

	public String getCreatDate() {
		return creatDate;
	}

	public void setCreatDate(String creatDate) {
		this.creatDate = creatDate;
	}

	public String getCartId() {
		return cartId;
	}

	public void setCartId(String cartId) {
		this.cartId = cartId;
	}

	public String getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(String collectionId) {
		this.collectionId = collectionId;
	}

	public String getCollectionUrl() {
		return collectionUrl;
	}

	public void setCollectionUrl(String collectionUrl) {
		this.collectionUrl = collectionUrl;
	}

	/**
	 * Boolean bean naming pairs isPhoto with setPhoto, so tools that read bean accessors see a
	 * property called photo rather than isPhoto.
	 */
	public boolean isPhoto() {
		return isPhoto;
	}

	public void setPhoto(boolean isPhoto) {
		this.isPhoto = isPhoto;
	}

	public String getCollectionTitle() {
		return collectionTitle;
	}

	public void setCollectionTitle(String collectionTitle) {
		this.collectionTitle = collectionTitle;
	}

	public String getDisplayTitle() {
		return displayTitle;
	}

	public void setDisplayTitle(String displayTitle) {
		this.displayTitle = displayTitle;
	}

	public int getCollectionPrice() {
		return collectionPrice;
	}

	public void setCollectionPrice(int collectionPrice) {
		this.collectionPrice = collectionPrice;
	}

	public int getCollectionCount() {
		return collectionCount;
	}

	public void setCollectionCount(int collectionCount) {
		this.collectionCount = collectionCount;
	}

	public int getRemainTime() {
		return remainTime;
	}

	public void setRemainTime(int remainTime) {
		this.remainTime = remainTime;
	}

	public int getFlashSalePrice() {
		return flashSalePrice;
	}

	public void setFlashSalePrice(int flashSalePrice) {
		this.flashSalePrice = flashSalePrice;
	}

	public ArrayList<Commodity> getCommodityList() {
		return commodityList;
	}

	public void setCommodityList(ArrayList<Commodity> commodityList) {
		this.commodityList = commodityList;
	}
	
	
}
