/*
 * Plain mutable IconBean: each getter returns the last value set, or null if never assigned.
 */
package org.ralraro.common.bean;

import android.graphics.drawable.BitmapDrawable;

/**
 * 描述图片数据的实现类
 *
 */
public class IconBeanImpl implements IconBean {

	BitmapDrawable icon;
	String iconurl;
	
	/**
	 * Sets only the URL; the drawable stays null until setIcon is called.
	 */
	public IconBeanImpl(String iconurl){
		this.iconurl = iconurl;
	}
	
	public IconBeanImpl(){
		
	}

	@Override
	public BitmapDrawable getIcon() {
		return icon;
	}

	@Override
	public void setIcon(BitmapDrawable icon) {
		this.icon = icon;
	}

	@Override
	public String getIconurl() {
		return iconurl;
	}

	@Override
	public void setIconurl(String iconurl) {
		this.iconurl = iconurl;
	}

}
