/*
 * Searches products by keyword and shows the results in a paged pull grid. initData reads the
 * keyword from the launch intent and the account id from shared preferences, shows a progress
 * dialog and runs ProductListTask for page 1. updateView handles each fetched page: it sets
 * totalPage and appends the items to productList, which the adapter displays. onMore requests the
 * next page with the same keyword and account while pageNo is below totalPage. Tapping an item
 * opens ProductDetail with its four ids, but only for items whose made-product flag is "0".
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import org.ralraro.app.print.task.ProductListTask;
import org.ralraro.app.print.util.Urls;
import org.ralraro.app.print.util.UserUtil;
import org.ralraro.common.util.ToastUtil;
import org.ralraro.common.view.BaseActivity;
import org.ralraro.common.view.PullGridView;

public class ProductList extends Activity implements BaseActivity,
		View.OnClickListener, AdapterView.OnItemClickListener, PullGridView.OnRefreshListener {
	private TextView headTitle;
	private PullGridView photoGrid;
	private LinearLayout loading;
	private Button loadingButton;

	private LinearLayout head;
	private LinearLayout footer;

	/**
	 * The 1-based page last requested; onMore raises it only while it is below totalPage.
	 */
	private int pageNo = 1;
	/**
	 * Set from each result in updateView. It is zero until the first page arrives, so an earlier
	 * onMore only completes the refresh.
	 */
	private int totalPage;
	private String keyword;
	private String accountId;
	/**
	 * Shared with ProductAdapter, which is told about each appended page; onItemClick indexes it
	 * by grid position.
	 */
	private List<MainProduct> productList = new ArrayList<MainProduct>();
	private ProductAdapter productAdapter;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.global_productlist);
		initView();
		initViewData();
		initEvent();
		// Runs last: it uses photoGrid from initView, and the listeners from initEvent are already
		// set when the first page comes back.
		initData();
	}

	@Override
	public void initData() {
		productAdapter = new ProductAdapter(this,
				productList, photoGrid);
		photoGrid.setAdapter(productAdapter);

		keyword = getIntent().getStringExtra("keyword");

		SharedPreferences preferences = getSharedPreferences(
				"DigitalPrint6.0", MODE_PRIVATE);
		// An empty string is sent as accountId when no userId is stored.
		accountId = preferences.getString("userId", "");
		Map<String, String> map = new HashMap<String, String>();
		map.put("keyword", keyword);
		map.put("accountId", accountId);
		map.put("pageNo", pageNo + "");
		String url = Urls.getSearchProduct();
		// Kept in a field so that updateView can dismiss it when a page arrives.
		mProgressDialog = ProgressDialog.show(this, "请稍后",
				"获取数据中...");
		ProductListTask task = new ProductListTask(this, map);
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
		headTitle.setText("商品列表");

		// The grid's head and footer views sit in separate containers outside it, both using this
		// one params object with weight 17.
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 17f);
		head.addView(photoGrid.getHeadView(), p);
		footer.addView(photoGrid.getFooterView(), p);

		loading.setVisibility(View.GONE);
	}

	public void updateView(ProductListBean productListBean) {
		// Runs on every page; later pages find the dialog already dismissed, and dismissing a
		// dialog that is not showing does nothing.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		photoGrid.onRefreshComplete();
		// A null result closes the activity after the toast, on later pages as well as the first.
		if (productListBean == null) {
			ToastUtil.show(this, "获取商品列表失败！");
			finish();
		} else {
			List<MainProduct> list = productListBean.getProductList();
			// Turns the total count into a page count with 12 items per page, e.g. 25 items give 3
			// pages if getPageCount rounds up.
			totalPage = UserUtil.getPageCount(productListBean.getTotalCnt(), 12);
			// An empty page only shows a toast and leaves productList unchanged.
			if (list.isEmpty()) {
				ToastUtil.show(this, "暂无该类商品！");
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
	public void onClick(View v) {

	}

	@Override
	public void onRefresh() {
		// Pulling down does not reload; it only ends the refresh state.
		photoGrid.onRefreshComplete();
	}

	@Override
	public void onMore() {
		// Example: with totalPage 3, two pulls request pages 2 and 3; a third pull finds 3 < 3
		// false and only completes the refresh.
		if (pageNo < totalPage) {
			pageNo++;
			Map<String, String> map = new HashMap<String, String>();
			map.put("keyword", keyword);
			map.put("accountId", accountId);
			map.put("pageNo", pageNo + "");
			String url = Urls.getSearchProduct();
			ProductListTask task = new ProductListTask(this, map);
			task.execute(url);
		} else {
			photoGrid.onRefreshComplete();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The string "0" is compared first, so a null flag or any other value takes the toast
		// branch.
		if ("0".equals(productList.get(position).getIsMadeProduct())) {
			String productId = productList.get(position).getProductId();
			String collectionDisplayId = productList.get(position)
					.getCollectionDisplayId();
			String commodityId = productList.get(position).getCommodityId();
			String propertyValueId = productList.get(position)
					.getPropertyValueId();
			Intent intent = new Intent(this, ProductDetail.class);
			intent.putExtra("productId", productId);
			intent.putExtra("collectionDisplayId", collectionDisplayId);
			intent.putExtra("commodityId", commodityId);
			intent.putExtra("propertyValueId", propertyValueId);
			startActivity(intent);
		} else {
			ToastUtil.show(this,
					"暂不支持商品订制，请登录爱冲印官方网站http://photo.example");
		}
	}

}
