package org.ralraro.app.print.bean;

/**
 * One size a product can be ordered in; sizeId and propertyValueId are sent back when the size is
 * changed.
 */
public class ProductSize {
	private String sizeId;
	private String sizeTitle;
	private String propertyValueId;

	public String getSizeId() {
		return sizeId;
	}

	public void setSizeId(String sizeId) {
		this.sizeId = sizeId;
	}

	public String getSizeTitle() {
		return sizeTitle;
	}

	public void setSizeTitle(String sizeTitle) {
		this.sizeTitle = sizeTitle;
	}

	public String getPropertyValueId() {
		return propertyValueId;
	}

	public void setPropertyValueId(String propertyValueId) {
		this.propertyValueId = propertyValueId;
	}

}
