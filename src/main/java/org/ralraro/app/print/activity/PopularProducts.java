/*
 * Sets up a pull-to-refresh product grid. initView looks up the grid and two container layouts.
 * initData places the grid's own head and footer views into those containers and attaches an
 * adapter, and initEvent registers this activity for item clicks and refresh or load-more
 * callbacks. The refresh, load-more and item-click handlers are empty, so no data is requested
 * here.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import org.ralraro.app.R;
import org.ralraro.app.print.adapter.DesignProdutAdapter;
import org.ralraro.common.view.BaseActivity;
import org.ralraro.common.view.PullGridView;

/***
 * 热门产品
 */
public class PopularProducts extends Activity implements BaseActivity,PullGridView.OnRefreshListener,AdapterView.OnItemClickListener{
	private PullGridView productGrid;
	private LinearLayout head,footer;
	private DesignProdutAdapter designProdutAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popular_product);
		initView();
		// initView must run before initData, because initData uses productGrid, head and footer.
		initData();
		initEvent();
	}
	@Override
	public void initData() {
		//加载下拉控件
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,17);
		// Both views get full width, wrapped height and a layout weight of 17 inside their
		// containers.
		head.addView(productGrid.getHeadView(),p);
		footer.addView(productGrid.getFooterView(), p);
		
		//数据加载
		designProdutAdapter=new DesignProdutAdapter(this);
		productGrid.setAdapter(designProdutAdapter);
	}
	@Override
	public void initView() {
		productGrid=(PullGridView) findViewById(R.id.productGrid);
		head=(LinearLayout) findViewById(R.id.head);
		footer=(LinearLayout) findViewById(R.id.footer);
	}
	@Override
	public void initViewData() {
		
	}
	@Override
	public void initEvent() {
		productGrid.setOnItemClickListener(this);
		productGrid.setonRefreshListener(this);
	}
	@Override
	public void onRefresh() {
		
	}
	@Override
	public void onMore() {
		
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}
}
