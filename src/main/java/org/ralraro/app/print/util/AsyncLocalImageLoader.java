/*
 * Builds thumbnails of images on the device and caches them by Uri in soft references, which the
 * garbage collector may clear under memory pressure. loadDrawable returns a surviving cached
 * bitmap at once. Otherwise it returns null, decodes the image on a new thread through
 * loadImageFromUrl, caches the result and posts it through a Handler, so the callback runs on the
 * caller's thread. loadImageFromUrl prefers the gallery's own thumbnail and falls back to the
 * original Uri.
 */
package org.ralraro.app.print.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.ralraro.common.util.ImageUtil;
import org.ralraro.common.util.ThumbnailUtils;

/**
 * 加载手机上的图片，通过uri，生成指定宽度的缩略图
 */
public class AsyncLocalImageLoader
{
	/**
	 * A ConcurrentHashMap is used because worker threads write while the caller reads. It rejects
	 * null keys, so imageUrl must not be null.
	 */
	private Map<Uri, SoftReference<Bitmap>> imageCache = new ConcurrentHashMap<Uri, SoftReference<Bitmap>>();

	public Bitmap loadDrawable(final Uri imageUrl,final String filePath,final Activity activity,final int width, final LocalImageCallback imageCallback)
	{
		if (imageCache.containsKey(imageUrl))
		{
			SoftReference<Bitmap> softReference = imageCache.get(imageUrl);
			// The soft reference may already have been cleared. In that case drawable is null and
			// the code falls through to reload the image.
			Bitmap drawable = softReference.get();
			if (drawable != null)
			{
				return drawable;
			}
		}

		// A Handler made with no arguments binds to the calling thread's Looper, so loadDrawable
		// must run on a thread that has one, such as the main thread.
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
					// If this throws, nothing is cached or posted, so imageCallback is never
					// called for this request.
					Bitmap drawable = loadImageFromUrl(activity,width,imageUrl,filePath);
					imageCache.put(imageUrl, new SoftReference<Bitmap>(drawable));
					Message message = handler.obtainMessage(0, drawable);
					handler.sendMessage(message);
				}catch(Exception e){}
				
			}
		}.start();
		// Null means the bitmap will arrive later through imageCallback. Two calls for the same
		// Uri before the first finishes each start their own thread.
		return null;
	}

	// 核心方法
	public static Bitmap loadImageFromUrl(Activity activity,int width,Uri uri,String data) {
		int imageId = 0;
	    Bitmap bitmap = null;
	    // Only a non-empty file path lets the gallery be searched for an image id. Otherwise the
	    // thumbnail is built straight from uri.
	    if(data != null && !data.equals("")){
	    	imageId = ImageUtil.getImageIdFromPath(activity, data);  
	    	// 如果获取到id等于0 ，说明在相册中没有查询到此照片，则直接通过uri获取缩略图
		    if (imageId == 0)
		    {
		    	// width is passed as both target dimensions.
		    	bitmap = ThumbnailUtils.extractThumbnail(activity, uri, width, width);
		    }else{
		    	// 在相册中查询到
		    	Uri u = ImageUtil.getThumbnailUriFromImageId(activity, imageId);
		    	// If the gallery has the image but no thumbnail Uri, the original uri is used
		    	// instead.
		    	if(u == null){
		    		// 未获取到缩略图uri
		    		bitmap = ThumbnailUtils.extractThumbnail(activity, uri, width, width);
		    	}else{
		    		// If reading the gallery thumbnail throws, the catch retries with the original
		    		// uri, so a broken thumbnail entry still yields an image.
		    		try {
		    			bitmap = ThumbnailUtils.extractThumbnail(activity, u, width, width);
		    		} catch (Exception e) {
		    			bitmap = ThumbnailUtils.extractThumbnail(activity, uri, width, width);
		    		}
		    	}
		    }
	    }else{
	    	bitmap = ThumbnailUtils.extractThumbnail(activity, uri, width, width);
	    }

		return bitmap;
	}
}
