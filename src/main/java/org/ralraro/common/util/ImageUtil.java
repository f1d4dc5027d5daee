package org.ralraro.common.util;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.ralraro.app.print.util.BaseHttpClient;

/**
 * 图片相关的小工具
 */
public class ImageUtil {

	/**
	 * 根据文件路径查询相册中该图片的id，相册中没有时返回0
	 */
	public static int getImageIdFromPath(Activity activity, String filePath) {
		int imageId = 0;
		Cursor cursor = activity.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID },
				MediaStore.Images.Media.DATA + "=?", new String[] { filePath }, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				imageId = cursor.getInt(0);
			}
			cursor.close();
		}
		return imageId;
	}

	/**
	 * 根据相册图片的id获取其缩略图的uri，没有缩略图时返回null
	 */
	public static Uri getThumbnailUriFromImageId(Activity activity, int imageId) {
		Uri uri = null;
		Cursor cursor = MediaStore.Images.Thumbnails.queryMiniThumbnail(
				activity.getContentResolver(), imageId,
				MediaStore.Images.Thumbnails.MINI_KIND,
				new String[] { MediaStore.Images.Thumbnails._ID });
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				uri = Uri.withAppendedPath(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
						cursor.getString(0));
			}
			cursor.close();
		}
		return uri;
	}

	/**
	 * 只解码图片边界，得到{宽, 高}，不是图片时返回null
	 */
	public static int[] getImageWidhtHeightFromFilePath(String filePath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		return new int[] { options.outWidth, options.outHeight };
	}

	/**
	 * 读取本地图片，失败时返回null
	 */
	public static Bitmap getLoacalBitmap(String filePath) {
		return BitmapFactory.decodeFile(filePath);
	}

	/**
	 * 下载网络图片，失败时返回null
	 */
	public static Bitmap loadImageFromUrl(String url) {
		byte[] data = BaseHttpClient.getHttpString(url);
		if (data == null) {
			return null;
		}
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
