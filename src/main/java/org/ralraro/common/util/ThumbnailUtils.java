package org.ralraro.common.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * 通过uri生成指定宽高的缩略图 (先按比例缩小解码，再居中裁剪)
 */
public class ThumbnailUtils {

	/**
	 * 读取失败时返回null
	 */
	public static Bitmap extractThumbnail(Activity activity, Uri uri, int width, int height) {
		ContentResolver cr = activity.getContentResolver();
		try {
			// 先只读取图片的宽高
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			InputStream is = cr.openInputStream(uri);
			BitmapFactory.decodeStream(is, null, options);
			is.close();

			// 缩小后的宽高仍不小于目标宽高
			int sampleSize = 1;
			while (options.outWidth / (sampleSize * 2) >= width
					&& options.outHeight / (sampleSize * 2) >= height) {
				sampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inSampleSize = sampleSize;
			is = cr.openInputStream(uri);
			Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
			is.close();
			if (bitmap == null) {
				return null;
			}
			return android.media.ThumbnailUtils.extractThumbnail(bitmap, width, height,
					android.media.ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
