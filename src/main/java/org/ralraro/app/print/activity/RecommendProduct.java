/*
 * Shows recommended products in a grid and opens ProductDetail for the tapped item. initData
 * attaches TodaySpecialAdapter to the empty productList, shows a progress dialog and starts
 * RecommendProductTask with an empty string argument. updateView takes the fetched list, closes
 * the dialog and appends the items. onCreate calls initView first because initViewData and
 * initData use the views it finds.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.ralraro.app.R;
import org.ralraro.app.print.adapter.TodaySpecialAdapter;
import org.ralraro.app.print.bean.MainProduct;
import org.ralraro.app.print.task.RecommendProductTask;
import org.ralraro.common.util.ToastUtil;
import org.ralraro.common.view.BaseActivity;

public class RecommendProduct extends Activity implements BaseActivity,
		AdapterView.OnItemClickListener {

	private GridView specialGrid;
	private TextView headTitle;

	/**
	 * Shared with TodaySpecialAdapter; onItemClick reads the tapped item's ids from it by grid
	 * position.
	 */
	private List<MainProduct> productList = new ArrayList<MainProduct>();
	private TodaySpecialAdapter adapter;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.today_special);
		initView();
		initViewData();
		initData();
		initEvent();
	}

	@Override
	public void initData() {
		adapter = new TodaySpecialAdapter(this, productList, specialGrid);
		specialGrid.setAdapter(adapter);
		mProgressDialog = ProgressDialog.show(this, "请稍后", "数据加载中...");
		RecommendProductTask task = new RecommendProductTask(this);
		task.execute("");

	}

	@Override
	public void initView() {
		headTitle = (TextView) findViewById(R.id.head_title);
		specialGrid = (GridView) findViewById(R.id.specialGrid);
	}

	@Override
	public void initViewData() {
		headTitle.setText("热卖推荐");
	}

	@Override
	public void initEvent() {
		specialGrid.setOnItemClickListener(this);

	}

	public void updateView(List<MainProduct> result) {
		// The dialog is set in initData before the task starts.
		mProgressDialog.dismiss();
		// A null list closes the screen after the toast; an empty list is appended and leaves the
		// grid empty.
		if (result == null) {
			ToastUtil.show(this, "获取数据失败！");
			finish();
		} else {
			productList.addAll(result);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The four ids go to ProductDetail under the keys its initData reads; unlike ProductList,
		// this screen does not check the made-product flag.
		String productId = productList.get(position).getProductId();
		String collectionDisplayId = productList.get(position)
				.getCollectionDisplayId();
		String commodityId = productList.get(position).getCommodityId();
		String propertyValueId = productList.get(position).getPropertyValueId();
		Intent intent = new Intent(this, ProductDetail.class);
		intent.putExtra("productId", productId);
		intent.putExtra("collectionDisplayId", collectionDisplayId);
		intent.putExtra("commodityId", commodityId);
		intent.putExtra("propertyValueId", propertyValueId);
		startActivity(intent);
	}

}
