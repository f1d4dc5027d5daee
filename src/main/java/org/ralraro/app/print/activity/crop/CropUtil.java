/*
 * Helper with one static method that saves a bitmap for the cropping flow; PhotoClipping passes a
 * millisecond-based .jpg name, so its output is JPEG.
 */
package org.ralraro.app.print.activity.crop;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪用的图片文件
 */
public class CropUtil {

	/**
	 * 把图片写到存储卡的 DigitalPrint6.0 目录并返回该文件; 文件名以 .png 结尾存为 PNG, 否则存为 JPEG
	 */
	public static File makeTempFile(Bitmap bitmap, String fileName) {
		File dir = new File(Environment.getExternalStorageDirectory()
				+ "/DigitalPrint6.0");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// An existing file with the same name is overwritten.
		File f = new File(dir, fileName);
		try {
			FileOutputStream out = new FileOutputStream(f);
			bitmap.compress(fileName.endsWith(".png") ? Bitmap.CompressFormat.PNG
					: Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return f;
	}

}
