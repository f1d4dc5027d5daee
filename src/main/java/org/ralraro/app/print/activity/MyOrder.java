/*
 * Order list screen with three status tabs (unpaid, awaiting receipt, completed) above a list held
 * by a PullDownView. initView finds the tabs and takes the ListView from the PullDownView,
 * initViewData marks the unpaid tab as selected, initData sets the list adapter and calls
 * notifyDidLoad, and initEvent wires up tab and row clicks. Tapping a tab only restyles the tabs;
 * tapping a row opens OrderDetail.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.ralraro.app.R;
import org.ralraro.app.print.adapter.MyOrderAdapter;
import org.ralraro.common.view.BaseActivity;
import org.ralraro.common.view.PullDownView;

/**
 * 我的订单
 * 
 *
 */

public class MyOrder extends Activity implements BaseActivity,View.OnClickListener,AdapterView.OnItemClickListener,PullDownView.OnPullDownListener{

	private TextView headTitle;
	private MyOrderAdapter adapter;

	private PullDownView pullDownView;
	private ListView orderList;

	// 导航栏
	private LinearLayout noPayment;// 未付款
	private TextView noPaymentCount; // 未付款计数
	private LinearLayout receiving;// 待收货
	private TextView receivingCount; // 待收货计数
	private LinearLayout completed;// 已完成
	private TextView completedCount; // 已完成计数
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myorder);
		
		// initViewData, initData and initEvent all use views found by initView, so initView must
		// run first.
		initView();
		initViewData();
		initData();
		initEvent();
	}

	@Override
	public void initData() {

		adapter = null; // 这里给适配器设置数据(如果需要的话)
		orderList.setAdapter(adapter);
		pullDownView.notifyDidLoad();
	}

	@Override
	public void initView() {
		headTitle = (TextView)findViewById(R.id.head_title);
		
		noPayment = (LinearLayout) findViewById(R.id.noPayment);
		noPaymentCount = (TextView) findViewById(R.id.noPaymentCount);
		receiving = (LinearLayout) findViewById(R.id.receiving);
		receivingCount = (TextView) findViewById(R.id.receivingCount);
		completed = (LinearLayout) findViewById(R.id.completed);
		completedCount = (TextView) findViewById(R.id.completedCount);

		pullDownView = (PullDownView) findViewById(R.id.pullDownView);
		// The ListView belongs to the PullDownView rather than to the layout, so the adapter and
		// row clicks are set on this instance. A null divider removes the separators between rows.
		orderList = pullDownView.getListView();
		orderList.setDivider(null);
	}

	@Override
	public void initViewData() {
		
		headTitle.setText("我的订单");
		
		// The starting state equals the noPayment branch of onClick. The selected tab gets red
		// text at size 18 and the red title background, and the others get gray text at size 16,
		// with sizes in sp, the default unit of setTextSize(float).
		noPaymentCount.setTextColor(getResources().getColor(R.color.red));
		noPaymentCount.setTextSize(18f);
		noPayment.setBackgroundResource(R.drawable.global_title_bg_red);
		
		receivingCount.setTextColor(getResources().getColor(R.color.gray_font));
		receivingCount.setTextSize(16f);
		
		completedCount.setTextColor(getResources().getColor(R.color.gray_font));
		completedCount.setTextSize(16f);
		
	}

	@Override
	public void initEvent() {
		noPayment.setOnClickListener(this);
		receiving.setOnClickListener(this);
		completed.setOnClickListener(this);
		orderList.setOnItemClickListener(this);
	}

	/**
	 *全部订单有关的点击事件处理
	 */
	@Override
	public void onClick(View v) {
		
		// Each click styles exactly one tab as selected: the tapped tab gets red text at size 18
		// and global_title_bg_red, while the other two go back to gray at size 16. All three tabs
		// are restyled in every branch so that no earlier selection remains.
		if (v == noPayment) {
			//待付款
			noPaymentCount.setTextColor(getResources().getColor(R.color.red));
			noPaymentCount.setTextSize(18f);
			noPayment.setBackgroundResource(R.drawable.global_title_bg_red);
			receivingCount.setTextColor(getResources().getColor(R.color.gray_font));
			receivingCount.setTextSize(16f);
			receiving.setBackgroundResource(getResources().getColor(R.color.transparent));
			completedCount.setTextColor(getResources().getColor(R.color.gray_font));
			completedCount.setTextSize(16f);
			completed.setBackgroundResource(getResources().getColor(R.color.transparent));
			
		}else if (v == receiving) {
			//待收货
			noPaymentCount.setTextColor(getResources().getColor(R.color.gray_font));
			noPaymentCount.setTextSize(16f);
			noPayment.setBackgroundResource(getResources().getColor(R.color.transparent));
			receivingCount.setTextColor(getResources().getColor(R.color.red));
			receivingCount.setTextSize(18f);
			receiving.setBackgroundResource(R.drawable.global_title_bg_red);
			completedCount.setTextColor(getResources().getColor(R.color.gray_font));
			completedCount.setTextSize(16f);
			completed.setBackgroundResource(getResources().getColor(R.color.transparent));
			
		}else if (v == completed) {
			//已完成
			noPaymentCount.setTextColor(getResources().getColor(R.color.gray_font));
			noPaymentCount.setTextSize(16f);
			noPayment.setBackgroundResource(getResources().getColor(R.color.transparent));
			receivingCount.setTextColor(getResources().getColor(R.color.gray_font));
			receivingCount.setTextSize(16f);
			receiving.setBackgroundResource(getResources().getColor(R.color.transparent));
			completedCount.setTextColor(getResources().getColor(R.color.red));
			completedCount.setTextSize(18f);
			completed.setBackgroundResource(R.drawable.global_title_bg_red);
		}
	}
	
	/**
	 *  列表的点击事件监听
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// The position and id are not used, so every row opens the same OrderDetail screen with no
		// extras.
		Intent intent = new Intent(MyOrder.this,OrderDetail.class);
		startActivity(intent);
		
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onMore() {
		
	}

}
