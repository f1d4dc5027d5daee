package org.ralraro.app.print.bean;

/**
 * A town (district) of the address selector; its id is the areaId of a new address.
 */
public class Town {
	private String id;
	private String title;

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

}
