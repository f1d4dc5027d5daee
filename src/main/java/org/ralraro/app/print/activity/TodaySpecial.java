/*
 * Lists specials in a grid. initData ties an adapter to productList, shows a progress dialog and
 * starts TodaySpecialTask. getSpecialResult later closes that dialog and either fills the list or
 * leaves the screen. Tapping a cell opens ProductDetail with four ids taken from that product.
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
import org.ralraro.app.print.task.TodaySpecialTask;
import org.ralraro.common.util.ToastUtil;
import org.ralraro.common.view.BaseActivity;

/**
 * 今日特价
 * 
 */
public class TodaySpecial extends Activity implements BaseActivity, AdapterView.OnItemClickListener {

	private GridView specialGrid;

	private TodaySpecialAdapter adapter;

	/**
	 * Shared with the adapter from creation on; it is filled in place, so the adapter sees new
	 * rows after notifyDataSetChanged.
	 */
	private List<MainProduct> productList = new ArrayList<MainProduct>();

	private TextView headTitle;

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
		TodaySpecialTask task = new TodaySpecialTask(this);
		task.execute("");
	}

	@Override
	public void initView() {
		headTitle = (TextView) findViewById(R.id.head_title);
		specialGrid = (GridView) findViewById(R.id.specialGrid);
	}

	@Override
	public void initViewData() {
		headTitle.setText("今日特价");
	}

	@Override
	public void initEvent() {
		specialGrid.setOnItemClickListener(this);
	}

	/**
	 * 获取特价商品结果
	 * 
	 * @param reuslt
	 */
	public void getSpecialResult(List<MainProduct> reuslt) {
		// Relies on initData having already shown the dialog.
		mProgressDialog.dismiss();

		// A null result counts as a failed load: the user gets a toast and the activity closes. A
		// non-null list, even an empty one, is appended to what is already shown.
		if (reuslt == null) {
			ToastUtil.show(this, "获取数据失败！");
			finish();
		} else {
			productList.addAll(reuslt);
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes productList directly, which matches the grid because the adapter was
		// built on this same list.
		String productId = productList.get(position).getProductId();
		String collectionDisplayId = productList.get(position).getCollectionDisplayId();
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
