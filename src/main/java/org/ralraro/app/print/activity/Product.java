/*
 * Shows a paged grid of products for the productId and sortId passed in by the previous screen.
 * Each page is requested by a ProductTask given productId, sortId and pageNumber. updateView
 * receives the parsed result, appends its items to productList and refreshes the adapter. onMore
 * asks for the next page until pageNo reaches totalPage, and a tap opens ProductDetail for items
 * whose made flag is "0".
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ralraro.app.R;
import org.ralraro.app.print.adapter.ProductAdapter;
import org.ralraro.app.print.bean.MainProduct;
import org.ralraro.app.print.bean.ProductListBean;
import org.ralraro.app.print.task.ProductTask;
import org.ralraro.app.print.util.Urls;
import org.ralraro.app.print.util.UserUtil;
import org.ralraro.common.util.ToastUtil;
import org.ralraro.common.view.BaseActivity;
import org.ralraro.common.view.PullGridView;

/**
 * 商品列表
 *
 */
public class Product extends Activity implements BaseActivity, View.OnClickListener, AdapterView.OnItemClickListener, PullGridView.OnRefreshListener
{
	private LinearLayout head;
	private LinearLayout footer;
	
	private LinearLayout loading;
	// 图片Grid
	private PullGridView photoGrid;
	//私人定制产品列表
	private List<MainProduct> productList;
	//产品适配器
	private ProductAdapter productAdapter;
	//点击刷新按钮
	private Button loadingButton;
	//总页数
	private int totalPage;
	//当前页数
	private int pageNo = 1;
	//标题
	private TextView headTitle;
	//等待框
	private ProgressDialog mProgressDialog;
	//前一个页面传递过来的产品ID,类别ID
	private String productId,sortId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.global_productlist);
		// initView must come first, since the other three methods use the views it finds; initData
		// starts the first request, so it runs after the listeners are set.
		initView(); // 初始化组件
		initViewData();
		initEvent();
		initData();
	}
	@Override
	public void initData()
	{
		productList = new ArrayList<MainProduct>();
		// updateView appends each page to productList and then calls notifyDataSetChanged on this
		// adapter.
		productAdapter = new ProductAdapter(this, productList,photoGrid);
		photoGrid.setAdapter(productAdapter);
		
		Intent intent = getIntent();
		productId = intent.getStringExtra("productId");
		sortId = intent.getStringExtra("sortId");
		headTitle.setText(intent.getStringExtra("headTitle"));
		
		Map<String,String> map = new HashMap<String,String>();
		map.put("productId", productId);
		map.put("sortId", sortId);
		map.put("pageNumber", pageNo+"");
		String url = Urls.getProductList();
		
		mProgressDialog = ProgressDialog.show(this, "请稍后", "获取数据中...");
		
		ProductTask task = new ProductTask(this,map);
		task.execute(url);
	}
	
	@Override
	public void initView()
	{
		headTitle = (TextView)findViewById(R.id.head_title);
		photoGrid = (PullGridView) findViewById(R.id.photoGrid);
		loading = (LinearLayout) findViewById(R.id.loading);
		loadingButton = (Button)findViewById(R.id.loadingButton);
		head = (LinearLayout) findViewById(R.id.head);
		footer = (LinearLayout) findViewById(R.id.footer);
	}
	@Override
	public void initViewData()
	{
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 17.0f);
		// The grid's pull header and footer views are placed into the separate head and footer
		// layouts, outside the grid itself.
		head.addView(photoGrid.getHeadView(), p);
		footer.addView(photoGrid.getFooterView(), p);
		
		loading.setVisibility(View.GONE);
	}
	
	//异步回调 更新视图
	public void updateView(ProductListBean productListBean)
	{
		// The dialog is dismissed and the grid's refresh state ended before the result is checked,
		// so both close on failure too. A null bean counts as a failed fetch and closes this
		// screen.
		if(mProgressDialog!=null){
			mProgressDialog.dismiss();
		}
		photoGrid.onRefreshComplete();
		if(productListBean==null){
			ToastUtil.show(this, "获取商品列表失败！");
			finish();
		}else{
			List<MainProduct> list = productListBean.getProductList();
			// Recomputed on every response, so onMore always compares against the latest total.
			totalPage = UserUtil.getPageCount(productListBean.getTotalCnt(),12); //每页12个
			if(list.isEmpty()){
				ToastUtil.show(this, "暂无该类商品！");
			}else{
				productList.addAll(list);
				productAdapter.notifyDataSetChanged();
			}
		}
		
	}
	
	//初始化事件监听器
	@Override
	public void initEvent()
	{
		photoGrid.setonRefreshListener(this);
		photoGrid.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		//非定制商品跳转详情
		if("0".equals(productList.get(position).getIsMadeProduct())){
			String productId = productList.get(position).getProductId();
			String collectionDisplayId =productList.get(position).getCollectionDisplayId();
			String commodityId =productList.get(position).getCommodityId();
			String propertyValueId = productList.get(position).getPropertyValueId();
			Intent intent = new Intent(this,ProductDetail.class);
			intent.putExtra("productId", productId);
			intent.putExtra("collectionDisplayId", collectionDisplayId);
			intent.putExtra("commodityId", commodityId);
			intent.putExtra("propertyValueId", propertyValueId);
			this.startActivity(intent);
		}else{
			ToastUtil.show(this, "暂不支持商品订制，请登录登录爱冲印官方网站http://print.example");
		}
	}

	@Override
	public void onClick(View v)
	{
		if(v==loadingButton){
			// Repeats the request for the current pageNo and shows a new progress dialog.
			Map<String,String> map = new HashMap<String,String>();
			map.put("productId", productId);
			map.put("sortId", sortId);
			map.put("pageNumber", pageNo+"");
			String url = Urls.getProductList();
			
			mProgressDialog = ProgressDialog.show(this, "请稍后", "获取数据中...");
			
			ProductTask task = new ProductTask(this,map);
			task.execute(url);
		}
	}

	@Override
	public void onRefresh()
	{
		// Pull-down refresh only ends the refresh state; no data is reloaded.
		photoGrid.onRefreshComplete();
	}

	@Override
	public void onMore()
	{
		// totalPage is 0 until the first response, so before then this only ends the loading
		// state. For example, with totalPage 3, successive calls move pageNo from 1 to 2 to 3,
		// fetching each page, and a fourth call only ends loading. pageNo is raised before the
		// request is sent, and unlike the first load no progress dialog is shown.
		if(pageNo<totalPage){
			pageNo++;
			Map<String,String> map = new HashMap<String,String>();
			map.put("productId", productId);
			map.put("sortId", sortId);
			map.put("pageNumber", pageNo+"");
			String url = Urls.getProductList();
			
			ProductTask task = new ProductTask(this,map);
			task.execute(url);
		}else{
			photoGrid.onRefreshComplete();
		}
	}
	
}
