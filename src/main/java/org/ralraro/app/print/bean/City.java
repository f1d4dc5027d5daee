/*
 * Plain holder for a city; towns stays null until setTowns is called.
 */
package org.ralraro.app.print.bean;

import java.util.ArrayList;

/**
 * A city of the address selector, with its towns.
 */
public class City {
	private String id;
	private String title;
	private ArrayList<Town> towns;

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

	/**
	 * Returns the stored list itself, so changes the caller makes are seen here.
	 */
	public ArrayList<Town> getTowns() {
		return towns;
	}

	public void setTowns(ArrayList<Town> towns) {
		this.towns = towns;
	}

}
