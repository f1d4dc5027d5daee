/*
 * Lists the signed-in account's orders with status "1" in a pull-down, paged list embedded in
 * OrderManager. Each onResume resets to page 1, empties orderList and posts a load request.
 * loadData and onMore build the request parameters on a new thread and post them to mUIHandler.
 * handleMessage then calls getOrderList on the handler's thread, which calls
 * LogicHttpClient.showOrder and appends the returned orders to orderList, the list the adapter
 * also holds. The first page also pushes all three counts to the parent and sets totalPage from
 * the unpaid count. Tapping a row opens OrderDetail for that order.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import org.ralraro.common.view.PullDownView.OnPullDownListener;

public class OrderNoPay extends Activity implements BaseActivity,
		OnClickListener, OnItemClickListener, OnPullDownListener {

	private PullDownView pullDownView;
	private ListView listView;
	private MyOrderAdapter adapter;
	/**
	 * Never reassigned, only cleared and appended to. The adapter is built on this same list, so
	 * calling notifyDataSetChanged after a change is enough to refresh the rows.
	 */
	private List<Order> orderList = new ArrayList<Order>();
	/**
	 * One-based number of the last page requested. onMore raises it and a failed page rolls it
	 * back.
	 */
	private int pageNo = 1;
	/**
	 * Stays 0 until a first page loads, so onMore posts nothing before then.
	 */
	private int totalPage;
	private OrderManager orderManager;
	private String accountId;
	private static final int WHAT_DID_LOAD_DATA = 0;
	private static final int WHAT_DID_REFRESH = 1;
	private static final int WHAT_DID_MORE = 2;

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
		// Works only while this activity is embedded in OrderManager, whose instance getParent
		// returns.
		orderManager = (OrderManager) getParent();
		adapter = new MyOrderAdapter(this, orderList);
		listView.setAdapter(adapter);
		// Falls back to an empty string when no "userId" is stored, and that value is sent as is.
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

	private void loadData() {
		new Thread(new Runnable() {

			@Override
			public void run() {

				Map<String, String> map = new HashMap<String, String>();
				// Status 1 separates this list from OrderReceiving, which sends 2 with otherwise
				// identical parameters.
				map.put("status", "1");
				// pageNo is read when the thread runs, not when loadData is called.
				map.put("pageNo", pageNo + "");
				map.put("accountId", accountId);
				Message msg = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);
				msg.obj = map;
				msg.sendToTarget();
			}
		}).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		pageNo = 1;
		// Clearing before initData means each resume starts from an empty list and a fresh adapter
		// on the same list object. Without it, orders from the last visit would stay ahead of the
		// new page 1.
		orderList.clear();
		initData();
		loadData();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, OrderDetail.class);
		// The click position is used directly as an index into orderList.
		intent.putExtra("orderId", orderList.get(position).getOrderId());
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		// Closes the refresh indicator at once without requesting any data.
		pullDownView.notifyDidRefresh();
	}

	@Override
	public void onMore() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Example: with totalPage 3 and pageNo 3, no request is posted and only the
				// load-more state is closed.
				if (pageNo < totalPage) {
					Message msg = mUIHandler.obtainMessage(WHAT_DID_MORE);
					// Raised before the map is built so the request carries the next page.
					// getOrderList lowers it again if that page comes back null.
					pageNo++;
					Map<String, String> map = new HashMap<String, String>();
					map.put("status", "1");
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

	private Handler mUIHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			@SuppressWarnings("unchecked")
			Map<String, String> map;
			switch (msg.what) {
			case WHAT_DID_LOAD_DATA:
				// Only the first-load case checks for a missing map. The other cases cast msg.obj
				// directly.
				if (msg.obj != null) {
					map = (Map<String, String>) msg.obj;
					getOrderList(map, WHAT_DID_LOAD_DATA);
				}
				break;
			case WHAT_DID_REFRESH:
				map = (Map<String, String>) msg.obj;
				getOrderList(map, WHAT_DID_REFRESH);
				break;
			case WHAT_DID_MORE:
				map = (Map<String, String>) msg.obj;
				getOrderList(map, WHAT_DID_MORE);
				break;
			default:
				break;
			}
		};
	};

	private void getOrderList(Map<String, String> map, int mode) {
		String url = Urls.showOrder();
		OrderBean orderBean;
		// If the request throws, the method only re-notifies the adapter and returns, skipping the
		// mode handling below.
		try {
			orderBean = LogicHttpClient.showOrder(url, map);
		} catch (Exception e) {
			adapter.notifyDataSetChanged();
			return;
		}
		if (mode == WHAT_DID_LOAD_DATA) {
			if (orderBean != null) {
				orderManager.updateView(orderBean.getNoPayCount(),
						orderBean.getReceiveCount(),
						orderBean.getCompletedCount());
				// The page count comes from the parsed unpaid-order count and
				// ConstantUtil.PAGE_SIZE, so onMore stops once every unpaid order has been
				// requested.
				totalPage = UserUtil.getPageCount(
						Integer.parseInt(orderBean.getNoPayCount()), ConstantUtil.PAGE_SIZE);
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
				// Undoes the increment from onMore, so the next pull requests the same page again.
				pageNo--;
			}
			pullDownView.notifyDidMore();
		}
	}

}
