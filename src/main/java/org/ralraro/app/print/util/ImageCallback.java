/*
 * Receives a loaded Bitmap together with the URL string it came from.
 */
package org.ralraro.app.print.util;

import android.graphics.Bitmap;

public interface ImageCallback {
	public void imageLoaded(Bitmap bitmap, String imageUrl);
}
