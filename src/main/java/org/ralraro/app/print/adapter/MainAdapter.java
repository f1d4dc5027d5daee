package org.ralraro.app.print.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * 首页左右滑动的页面适配
 */
public class MainAdapter extends PagerAdapter {
	// 页面列表，下标即页码
	private List<View> pageViews;

	/**
	 * The pages are the caller's views, already inflated; the adapter only attaches and detaches
	 * them.
	 */
	public MainAdapter(List<View> pageViews) {
		this.pageViews = pageViews;
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Each page is its own key, so a page matches only by identity.
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		// 把第arg1页加入ViewPager，页面本身作为该页的key
		((ViewPager) arg0).addView(pageViews.get(arg1));
		return pageViews.get(arg1);
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(pageViews.get(arg1));
	}
}
