package org.ralraro.app.print.util;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;
import java.util.HashMap;

import org.ralraro.common.util.ImageUtil;

/**
 * 异步加载网络图片，通过url，加载完成后回调
 */
public class AsyncImageLoader
{
	private HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

	public Bitmap loadDrawable(final String imageUrl, final ImageCallback imageCallback)
	{
		if (imageCache.containsKey(imageUrl))
		{
			SoftReference<Bitmap> softReference = imageCache.get(imageUrl);
			Bitmap drawable = softReference.get();
			if (drawable != null)
			{
				return drawable;
			}
		}

		final Handler handler = new Handler() {
			public void handleMessage(Message message)
			{
				imageCallback.imageLoaded((Bitmap) message.obj, imageUrl);
			}
		};

		new Thread() {
			public void run()
			{
				try{
					Bitmap drawable = ImageUtil.loadImageFromUrl(imageUrl);
					imageCache.put(imageUrl, new SoftReference<Bitmap>(drawable));
					Message message = handler.obtainMessage(0, drawable);
					handler.sendMessage(message);
				}catch(Exception e){}
				
			}
		}.start();
		return null;
	}
}
