/*
 * Receives a loaded Bitmap together with the Uri it came from.
 */
package org.ralraro.app.print.util;

import android.graphics.Bitmap;
import android.net.Uri;

public interface LocalImageCallback {
    public void imageLoaded(Bitmap bitmap, Uri imageUri);
}
