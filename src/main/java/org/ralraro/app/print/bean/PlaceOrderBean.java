package org.ralraro.app.print.bean;

import java.util.List;

/**
 * Reply to confirming an order: the default delivery address (null when the user has none), the
 * cart lines to be ordered and the user's points.
 */
public class PlaceOrderBean {
	private Address address;
	private List<Cart> cartList;
	private int points;

	public Address getAddress() {
		return address;
	}

	public void setAddress(Address address) {
		this.address = address;
	}

	public List<Cart> getCartList() {
		return cartList;
	}

	public void setCartList(List<Cart> cartList) {
		this.cartList = cartList;
	}

	public int getPoints() {
		return points;
	}

	public void setPoints(int points) {
		this.points = points;
	}

}
