/*
 * Lists the products for one advertisement in a paged pull-to-refresh grid and opens a detail
 * screen for a tapped item. The advertisement id arrives as the "advId" intent extra. It is sent
 * as "productId", together with a page number, to the product-list URL through AdvertisTask, which
 * hands its result back through updateView. productList is shared by the adapter, updateView and
 * onItemClick, and each page's items are appended to it. onMore fetches the next page only while
 * pageNo is below totalPage, so a first updateView must set totalPage before paging can go past
 * page 1.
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
import org.ralraro.app.print.task.AdvertisTask;
import org.ralraro.app.print.util.Urls;
import org.ralraro.app.print.util.UserUtil;
import org.ralraro.common.util.ToastUtil;
import org.ralraro.common.view.BaseActivity;
import org.ralraro.common.view.PullGridView;

public class Advertising extends Activity implements BaseActivity,
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullGridView.OnRefreshListener {
	private TextView headTitle;
	private PullGridView photoGrid;
	private ProductAdapter productAdapter;
	private LinearLayout loading;
	private Button loadingButton;
	private ProgressDialog mProgressDialog;

	private LinearLayout head;
	private LinearLayout footer;

	/**
	 * The number of the page last requested; onMore increments it before building the next
	 * request.
	 */
	private int pageNo = 1;
	/**
	 * Stays 0 until the first response arrives, so an onMore before that only ends the refresh
	 * indicator.
	 */
	private int totalPage;
	private String productId;
	private List<MainProduct> productList = new ArrayList<MainProduct>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advertising);

		initView();
		initViewData();
		initEvent();
		// initData runs last because it needs photoGrid from initView, and it starts the first
		// network request.
		initData();
	}

	@Override
	public void initData() {
		// The adapter wraps this same productList instance, so appending to the list and calling
		// notifyDataSetChanged is how new pages reach the grid.
		productAdapter = new ProductAdapter(this, productList, photoGrid);
		photoGrid.setAdapter(productAdapter);

		productId = super.getIntent().getStringExtra("advId");
		Map<String, String> map = new HashMap<String, String>();
		map.put("productId", productId);
		map.put("pageNumber", pageNo + "");
		String url = Urls.getProductList();
		// updateView dismisses this dialog; page requests from onMore show none of their own.
		mProgressDialog = ProgressDialog.show(Advertising.this, "请稍后",
				"获取数据中...");
		AdvertisTask task = new AdvertisTask(this, map);
		task.execute(url);
	}

	@Override
	public void initView() {
		headTitle = (TextView) findViewById(R.id.head_title);
		photoGrid = (PullGridView) findViewById(R.id.photoGrid);
		loading = (LinearLayout) findViewById(R.id.loading);
		loadingButton = (Button) findViewById(R.id.loadingButton);
		head = (LinearLayout) findViewById(R.id.head);
		footer = (LinearLayout) findViewById(R.id.footer);
	}

	@Override
	public void initViewData() {
		headTitle.setText("广告商品");
		// The grid's header and footer views both get the same full-width, content-height params
		// with a weight of 17.
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT, 17);
		head.addView(photoGrid.getHeadView(), p);
		footer.addView(photoGrid.getFooterView(), p);
		// The loading panel stays hidden unless something shows it again.
		loading.setVisibility(View.GONE);
	}

	public void updateView(ProductListBean productListBean) {
		if (mProgressDialog != null)
			mProgressDialog.dismiss();
		// The pull indicator is ended on both the failure and the success path.
		photoGrid.onRefreshComplete();
		// A null bean is the failure signal: the screen shows a toast and closes instead of
		// staying empty.
		if (productListBean == null) {
			ToastUtil.show(Advertising.this, "获取商品列表失败！");
			finish();
		} else {
			List<MainProduct> list = productListBean.getProductList();
			// totalPage is derived from the total count with 12 passed to UserUtil.getPageCount, and
			// onMore stops requesting once pageNo reaches it.
			totalPage = UserUtil.getPageCount(productListBean.getTotalCnt(), 12);
			// An empty page adds nothing and only shows a toast, though totalPage has still been
			// updated from the count.
			if (list.isEmpty()) {
				ToastUtil.show(Advertising.this, "暂无该类商品！");
			} else {
				productList.addAll(list);
				productAdapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	public void initEvent() {
		photoGrid.setonRefreshListener(this);
		photoGrid.setOnItemClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes productList directly; the four identifiers of that item become extras
		// for ProductDetail.
		String productId = productList.get(position).getProductId();
		String collectionDisplayId = productList.get(position)
				.getCollectionDisplayId();
		String commodityId = productList.get(position).getCommodityId();
		String propertyValueId = productList.get(position).getPropertyValueId();

		Intent intent = new Intent(Advertising.this, ProductDetail.class);
		intent.putExtra("productId", productId);
		intent.putExtra("collectionDisplayId", collectionDisplayId);
		intent.putExtra("commodityId", commodityId);
		intent.putExtra("propertyValueId", propertyValueId);
		startActivity(intent);

	}

	@Override
	public void onClick(View v) {
		if (v == loadingButton) {
			// Requests page 1 again with the stored productId; the response goes through
			// updateView like any other page.
			pageNo = 1;
			Map<String, String> map = new HashMap<String, String>();
			map.put("productId", productId);
			map.put("pageNumber", pageNo + "");
			String url = Urls.getProductList();
			mProgressDialog = ProgressDialog.show(Advertising.this, "请稍后",
					"获取数据中...");
			AdvertisTask task = new AdvertisTask(this, map);
			task.execute(url);
		}

	}

	@Override
	public void onRefresh() {
		// A pull-to-refresh does not fetch again; it only ends the refresh indicator.
		photoGrid.onRefreshComplete();
	}

	@Override
	public void onMore() {
		// Example: with totalPage 3, calls at pageNo 1 and 2 request pages 2 and 3, and a call at
		// pageNo 3 takes the else branch and only ends the indicator.
		if (pageNo < totalPage) {
			pageNo++;
			Map<String, String> map = new HashMap<String, String>();
			map.put("productId", productId);
			map.put("pageNumber", pageNo + "");
			String url = Urls.getProductList();
			AdvertisTask task = new AdvertisTask(this, map);
			task.execute(url);
		} else {
			photoGrid.onRefreshComplete();
		}
	}

}
