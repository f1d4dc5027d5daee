/*
 * Logistics query screen using the myorder layout: the PullDownView supplies the ListView, which
 * gets a LogisticsAdapter and no divider. initView must run before initViewData and initData,
 * since both use views found there. The refresh and load-more callbacks are empty, and initEvent
 * registers no listener.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import org.ralraro.app.R;
import org.ralraro.app.print.adapter.LogisticsAdapter;
import org.ralraro.common.view.BaseActivity;
import org.ralraro.common.view.PullDownView;

/**
 * 物流查询
 */
public class LogisticsQuery extends Activity implements BaseActivity,PullDownView.OnPullDownListener{

	// 我的订单列表
	private PullDownView pullDownView;
	private ListView orderList;
	private LogisticsAdapter adapter;
	
	// 头部
	private TextView headTitle;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.myorder);
		initView();
		initViewData();
		initData();
		initEvent();
	}

	@Override
	public void initData() {
		//设置适配器
		adapter = new LogisticsAdapter(LogisticsQuery.this);
		orderList.setAdapter(adapter);
		// The pull-down view is told that loading is done right after the adapter is attached.
		pullDownView.notifyDidLoad();
	}

	@Override
	public void initView() {
		pullDownView = (PullDownView) findViewById(R.id.pullDownView);
		// The list comes from the PullDownView itself rather than from its own layout id.
		orderList = pullDownView.getListView();
		orderList.setDivider(null);
	}

	@Override
	public void initViewData() {
		headTitle = (TextView) findViewById(R.id.head_title);
		headTitle.setText("物流查询");
	}

	@Override
	public void initEvent() {
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onMore() {
		
	}


}
