/*
 * Interface pairing a bitmap drawable with its URL, both exposed as plain get/set properties.
 */
package org.ralraro.common.bean;

import android.graphics.drawable.BitmapDrawable;

/**
 * 图片资源 
 *     thumbnail--- 描述图片的资源
 *
 */
public interface IconBean {

	/**
	 * 图片的资源
	 */
	public BitmapDrawable getIcon();
	public void setIcon(BitmapDrawable icon);
	
	/**
	 * 图片的url
	 */
	public String getIconurl();
	public void setIconurl(String iconurl);
	
}
