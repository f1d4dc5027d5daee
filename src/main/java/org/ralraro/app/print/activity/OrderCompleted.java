/*
 * Lists an account's orders for the fixed status value 3 in a pull-down list and opens OrderDetail
 * for a tapped row. onResume resets to page 1, clears the list and posts a first-page request.
 * Background threads only build request maps and post them to mUIHandler, whose handleMessage
 * calls getOrderList with a mode. getOrderList fetches through LogicHttpClient, appends rows to
 * the list shared with the adapter, records totalPage from the first page and tells PullDownView
 * which operation finished.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ralraro.app.R;
import org.ralraro.app.print.adapter.MyOrderAdapter;
import org.ralraro.app.print.bean.Order;
import org.ralraro.app.print.bean.OrderBean;
import org.ralraro.app.print.util.ConstantUtil;
import org.ralraro.app.print.util.LogicHttpClient;
import org.ralraro.app.print.util.Urls;
import org.ralraro.app.print.util.UserUtil;
import org.ralraro.common.util.ToastUtil;
import org.ralraro.common.view.BaseActivity;
import org.ralraro.common.view.PullDownView;

public class OrderCompleted extends Activity implements BaseActivity,
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullDownView.OnPullDownListener {
	private OrderManager orderManager;
	private PullDownView pullDownView;

	private ListView listView;
	private MyOrderAdapter adapter;

	/**
	 * Message codes for mUIHandler, also reused as the mode argument of getOrderList to choose how
	 * a result is applied.
	 */
	private final static int WHAT_DID_LOAD_DATA = 0;
	private final static int WHAT_DID_REFRESH = 1;
	private final static int WHAT_DID_MORE = 2;
	/**
	 * Page last requested, starting at 1; onMore raises it before fetching and getOrderList lowers
	 * it again when that fetch returns no bean.
	 */
	private int pageNo = 1;
	/**
	 * Set only by a successful first-page load; it stays 0 before that, so onMore finds 1 < 0
	 * false and just ends the loading footer.
	 */
	private int totalPage;
	private String accountId;

	/**
	 * The same list object is handed to MyOrderAdapter, so it is changed in place and followed by
	 * notifyDataSetChanged rather than replaced.
	 */
	private List<Order> orderList = new ArrayList<Order>();

	/**
	 * UI刷新Handler
	 */
	private Handler mUIHandler = new Handler() {

		// The Handler is created during construction without an explicit looper, so this runs on
		// the main thread, where getOrderList and its adapter updates happen.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:

				if (msg.obj != null) {
					Map<String, String> map = (Map<String, String>) msg.obj;

					getOrderList(map, WHAT_DID_LOAD_DATA);
				}
				break;
			// 下拉刷新
			case WHAT_DID_REFRESH:
				Map<String, String> refreshMap = (Map<String, String>) msg.obj;
				getOrderList(refreshMap, WHAT_DID_REFRESH);
				break;
			case WHAT_DID_MORE:
				Map<String, String> moreMap = (Map<String, String>) msg.obj;
				getOrderList(moreMap, WHAT_DID_MORE);
				break;

			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_nopay);
		initView();
		initViewData();
		initData();
		initEvent();
	}

	@Override
	public void initData() {
		// getParent returns the hosting activity when this screen is embedded; the cast expects
		// that host to be OrderManager.
		orderManager = (OrderManager) getParent();
		adapter = new MyOrderAdapter(this, orderList);
		listView.setAdapter(adapter);
		accountId = getSharedPreferences("DigitalPrint6.0", MODE_PRIVATE).getString(
				"userId", "");
	}

	@Override
	public void initView() {
		pullDownView = (PullDownView) findViewById(R.id.pullDownView);
		listView = pullDownView.getListView();
		listView.setDivider(null);
	}

	@Override
	public void initViewData() {

	}

	@Override
	public void initEvent() {
		listView.setOnItemClickListener(this);
		pullDownView.setOnPullDownListener(this);
	}

	/**
	 * Posts the first-page request from a worker thread; pageNo is read when run executes, after
	 * onResume has reset it to 1.
	 */
	private void loadData() {
		new Thread(new Runnable() {

			@Override
			public void run() {

				Map<String, String> map = new HashMap<String, String>();
				map.put("status", "3");
				map.put("pageNo", pageNo + "");
				map.put("accountId", accountId);

				Message msg = mUIHandler
						.obtainMessage(OrderCompleted.WHAT_DID_LOAD_DATA);
				msg.obj = map;
				msg.sendToTarget();
			}

		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resetting before loadData makes each return to the screen load from page 1 instead of
		// appending the same rows again.
		pageNo = 1;
		orderList.clear();
		initData();
		loadData();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		Intent intent = new Intent(this, OrderDetail.class);
		intent.putExtra("orderId", orderList.get(position).getOrderId());
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		pullDownView.notifyDidRefresh();
	}

	@Override
	public void onMore() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Example: pageNo 2 with totalPage 3 becomes 3 and requests page 3; pageNo 3 with
				// totalPage 3 sends nothing and only finishes the footer.
				if (pageNo < totalPage) {
					Message msg = mUIHandler
							.obtainMessage(OrderCompleted.WHAT_DID_MORE);
					pageNo += 1;
					Map<String, String> map = new HashMap<String, String>();
					map.put("status", "3");
					map.put("pageNo", pageNo + "");
					map.put("accountId", accountId);
					msg.obj = map;
					msg.sendToTarget();
				} else {
					pullDownView.notifyDidMore();
				}

			}
		}).start();

	}

	/**
	 * 获取订单列表数据
	 */
	private void getOrderList(Map<String, String> map, int mode) {

		OrderBean orderBean = null;
		String url = Urls.showOrder();
		// An exception returns early after a redraw, leaving orderList unchanged.
		try {
			orderBean = LogicHttpClient.showOrder(url, map);
		} catch (Exception e) {

			adapter.notifyDataSetChanged();
			return;
		}

		if (mode == WHAT_DID_LOAD_DATA) {
			if (orderBean != null) {
				totalPage = UserUtil.getPageCount(
						Integer.parseInt(orderBean.getCompletedCount()), ConstantUtil.PAGE_SIZE);
				orderList.addAll(orderBean.getOrderList());
				adapter.notifyDataSetChanged();
			} else {
				ToastUtil.show(this, "获取用户订单失败！");
			}
			pullDownView.notifyDidLoad();
		} else if (WHAT_DID_REFRESH == mode) {
			adapter.notifyDataSetChanged();
			pullDownView.notifyDidRefresh();
		} else if (WHAT_DID_MORE == mode) {
			if (orderBean != null) {
				orderList.addAll(orderBean.getOrderList());
				adapter.notifyDataSetChanged();
			} else {
				ToastUtil.show(this, "获取用户订单失败！");
				// Undo the increment from onMore so the same page is requested again on the next
				// pull.
				pageNo -= 1;
			}
			pullDownView.notifyDidMore();
		}

	}
}
