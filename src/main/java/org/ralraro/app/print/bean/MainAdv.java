package org.ralraro.app.print.bean;

import android.graphics.Bitmap;

/**
 * Home page advert: its id and the picture already downloaded from the advert's image url.
 */
public class MainAdv {
	private String id;
	private Bitmap image;

	public void setId(String id) {
		this.id = id;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

}
