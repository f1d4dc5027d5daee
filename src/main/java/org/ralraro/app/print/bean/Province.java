package org.ralraro.app.print.bean;

import java.util.ArrayList;

/**
 * A province of the address selector, with its cities.
 */
public class Province {
	private String id;
	private String title;
	private ArrayList<City> citys;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<City> getCitys() {
		return citys;
	}

	public void setCitys(ArrayList<City> citys) {
		this.citys = citys;
	}

}
