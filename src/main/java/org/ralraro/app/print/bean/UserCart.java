package org.ralraro.app.print.bean;

/**
 * One row of the user's shopping cart. price and productCount stay Strings as the server sent them;
 * checked is only the selection state on the cart screen and is never sent.
 */
public class UserCart {
	private String cartId;
	private String title;
	private String price;
	private String productCount;
	private String img;
	private String link;
	private boolean checked;

	public String getCartId() {
		return cartId;
	}

	public void setCartId(String cartId) {
		this.cartId = cartId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getProductCount() {
		return productCount;
	}

	public void setProductCount(String productCount) {
		this.productCount = productCount;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
