/*
 * Shows a car-goods screen with two tappable panels; tapping the car panel opens the Product list
 * with a fixed productId string and header title passed as intent extras.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.ralraro.app.R;
import org.ralraro.common.view.BaseActivity;

/**
 * 汽车用品-汽车配饰*
 */
public class CartAccessories extends Activity implements BaseActivity,
		View.OnClickListener {
	private TextView headTitle;
	private FrameLayout fl_cart;
	private FrameLayout fl_accessor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cart_ccessor);

		initView();
		initViewData();
		initData();
		initEvent();
	}

	@Override
	public void initData() {

	}

	@Override
	public void initView() {
		headTitle = (TextView) findViewById(R.id.head_title);
		fl_cart = (FrameLayout) findViewById(R.id.fl_cart);
		fl_accessor = (FrameLayout) findViewById(R.id.fl_accessor);

	}

	@Override
	public void initViewData() {
		headTitle.setText("汽车配饰");

	}

	@Override
	public void initEvent() {
		fl_cart.setOnClickListener(this);
		fl_accessor.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v == fl_cart) {
			Intent intent = new Intent(this, Product.class);
			// This is the same two-extra pattern that ClothingAccessories uses when it opens
			// Product: a fixed productId string and the header text to show.
			intent.putExtra("productId", "1094");
			intent.putExtra("headTitle", "汽车用品");
			startActivity(intent);

		}

	}

}
