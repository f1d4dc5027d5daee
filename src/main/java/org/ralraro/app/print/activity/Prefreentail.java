/*
 * Shows a grid of special-offer products and their end time. initData binds an adapter over
 * productList and starts PreferentialTask behind a progress dialog. updateView dismisses that
 * dialog and then either finishes on a null result or shows the end time and appends the products.
 * Tapping an item opens ProductDetail with that product's ids.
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
import org.ralraro.app.print.bean.PreferentialProduct;
import org.ralraro.app.print.task.PreferentialTask;
import org.ralraro.common.util.ToastUtil;
import org.ralraro.common.view.BaseActivity;

/***
 * 特惠
 */
public class Prefreentail extends Activity implements BaseActivity,AdapterView.OnItemClickListener{
	private TextView headTitle,endTime;
	private GridView specialGrid;
	private TodaySpecialAdapter adapter;
	/**
	 * Created at declaration and shared with the adapter, so updateView adds to it in place and
	 * then notifies the adapter.
	 */
	private List<MainProduct> productList=new ArrayList<MainProduct>();
	private ProgressDialog mProgressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preferentail);
		initView();
		initViewData();
		initData();
		initEvent();
	}

	@Override
	public void initData() {
		adapter=new TodaySpecialAdapter(this, productList, specialGrid);
		specialGrid.setAdapter(adapter);
		//数据加载
		mProgressDialog=ProgressDialog.show(this, "请稍后", "数据加载中...");
		PreferentialTask task=new PreferentialTask(this);
		task.execute("");
	}

	@Override
	public void initView() {
		headTitle=(TextView) findViewById(R.id.head_title);
		endTime=(TextView) findViewById(R.id.endTime);
		specialGrid=(GridView) findViewById(R.id.specialGrid);
	}

	@Override
	public void initViewData() {
		headTitle.setText("限时特惠");
	}

	@Override
	public void initEvent() {
		specialGrid.setOnItemClickListener(this);
	}

	public void updateView(PreferentialProduct result){
		mProgressDialog.dismiss();
		if(result==null){
			ToastUtil.show(Prefreentail.this, "获取数据失败！");
			finish();
		}else{
			endTime.setText("截止时间："+result.getEndTime());
			// Items are appended rather than replacing earlier ones, so each result adds to what
			// the grid already shows.
			productList.addAll(result.getMainProductList());
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position matches productList because the adapter is built over that same list.
		String productId=productList.get(position).getProductId();
		String collectionDisplayId=productList.get(position).getCollectionDisplayId();
		String commodityId=productList.get(position).getCommodityId();
		String propertyValueId=productList.get(position).getPropertyValueId();
		// ProductDetail receives four ids as String extras under these keys.
		Intent intent=new Intent(this, ProductDetail.class);
		intent.putExtra("productId", productId);
		intent.putExtra("collectionDisplayId", collectionDisplayId);
		intent.putExtra("commodityId", commodityId);
		intent.putExtra("propertyValueId", propertyValueId);
		startActivity(intent);
	}
}
