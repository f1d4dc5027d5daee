/*
 * Hosts three child activities (unpaid, receiving and completed orders) inside the ll_order
 * container and switches between them from three tab layouts. onCreate runs initView,
 * initViewData, initData and initEvent in that order, because each later step reads fields that
 * initView fills. initData shows the OrderNoPay child first. Each tab click then hands the tab
 * list, the chosen tab and mOnPreDrawListener to UIUtils.buttonStateChange, and swaps the
 * container content for the decor view of the activity that LocalActivityManager starts under a
 * fixed id. OrderNoPay reaches back through getParent to call updateView with the three order
 * counts.
 */
package org.ralraro.app.print.activity;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.ralraro.app.R;
import org.ralraro.common.util.UIUtils;
import org.ralraro.common.view.BaseActivity;

public class OrderManager extends ActivityGroup implements BaseActivity, OnClickListener {

	private TextView headTitle;
	private LocalActivityManager localActivityManager;
	private LinearLayout ll_order;
	private LinearLayout ll_noPayment;
	private LinearLayout ll_receiving;
	private LinearLayout ll_completed;
	/**
	 * The three tab layouts in a fixed order: unpaid, receiving, completed. The same list goes to
	 * UIUtils.buttonStateChange on every selection.
	 */
	private List<View> mViewList;
	/**
	 * Obtained once in initView from UIUtils.initButtonState(ll_order) and reused on every tab
	 * change.
	 */
	private OnPreDrawListener mOnPreDrawListener;
	private TextView noPaymentCount;
	private TextView receivingCount;
	private TextView completedCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_manager);
		initView();
		initViewData();
		initData();
		initEvent();

	}

	@Override
	public void initData() {
		// Cached here because addChildView reads this field. initEvent only installs the click
		// listeners after this has run, so no tab click can reach a null manager.
		localActivityManager = getLocalActivityManager();
		// Keeps at most one embedded child view in the container.
		ll_order.removeAllViews();
		UIUtils.buttonStateChange(mViewList, ll_noPayment, mOnPreDrawListener);
		Intent intent = new Intent(this, OrderNoPay.class);
		// Uses the same id, "OrderNoPay", as the unpaid-tab click, so both paths address the same
		// embedded activity. Only this start adds FLAG_ACTIVITY_CLEAR_TOP, and the child view
		// fills the container.
		ll_order.addView(getLocalActivityManager().startActivity("OrderNoPay",
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView(),
				new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));
	}

	@Override
	public void initView() {
		headTitle = (TextView) findViewById(R.id.head_title);
		ll_order = (LinearLayout) findViewById(R.id.ll_order);
		ll_noPayment = (LinearLayout) findViewById(R.id.noPayment);
		ll_receiving = (LinearLayout) findViewById(R.id.receiving);
		ll_completed = (LinearLayout) findViewById(R.id.completed);
		noPaymentCount = (TextView) findViewById(R.id.noPaymentCount);
		receivingCount = (TextView) findViewById(R.id.receivingCount);
		completedCount = (TextView) findViewById(R.id.completedCount);

		mViewList = new ArrayList<View>();
		mViewList.add(ll_noPayment);
		mViewList.add(ll_receiving);
		mViewList.add(ll_completed);

		// ll_order must already be found above, since it is the view handed to UIUtils here.
		mOnPreDrawListener = UIUtils.initButtonState(ll_order);
	}

	@Override
	public void initViewData() {
		headTitle.setText("我的订单");
	}

	@Override
	public void initEvent() {
		ll_noPayment.setOnClickListener(this);
		ll_receiving.setOnClickListener(this);
		ll_completed.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Clicks are matched by object identity against the stored tab fields. A click from any
		// other view does nothing.
		if (v == ll_noPayment) {
			UIUtils.buttonStateChange(mViewList, ll_noPayment,
					mOnPreDrawListener);
			Intent intent = new Intent(this, OrderNoPay.class);
			addChildView("OrderNoPay", intent);
		} else if (v == ll_receiving) {
			UIUtils.buttonStateChange(mViewList, ll_receiving,
					mOnPreDrawListener);
			Intent intent = new Intent(this, OrderReceiving.class);
			addChildView("OrderReceiving", intent);
		} else if (v == ll_completed) {
			UIUtils.buttonStateChange(mViewList, ll_completed,
					mOnPreDrawListener);
			Intent intent = new Intent(this, OrderCompleted.class);
			addChildView("OrderCompleted", intent);
		}
	}

	/**
	 * Sets the three count labels exactly as given, with no parsing. OrderNoPay calls this with
	 * the counts from its first-page response.
	 */
	public void updateView(String noPayNum, String recevieNum,
			String completedNum) {
		noPaymentCount.setText(noPayNum);
		receivingCount.setText(recevieNum);
		completedCount.setText(completedNum);
	}

	/**
	 * Removes whatever child view is showing, then adds the decor view of the activity started
	 * under activityId, sized to match the parent. Unlike initData, this path sets no extra intent
	 * flags.
	 */
	public void addChildView(String activityId, Intent intent) {
		ll_order.removeAllViews();
		ll_order.addView(localActivityManager.startActivity(activityId, intent)
				.getDecorView(), LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
	}
}
