/*
 * Declares four parameterless setup hooks: for data, views, events, and view data.
 */
package org.ralraro.common.view;

public interface BaseActivity {
	/**
	 * 初始化data,进行一些初始化工作
	 */
	public void initData();
	/**
	 * 初始化页面
	 */
	public void initView();
	/**
	 * 初始化事件
	 */
	public void initEvent();
	/**
	 * 初始化数据
	 */
	public void initViewData();
}
