/*
 * Shows a screen of seven tappable panels under a fixed title and turns each tap into a launch of
 * the Product activity. onCreate runs the BaseActivity steps in a set order: initView finds the
 * views, initViewData sets the title, initData does nothing, and initEvent makes this activity the
 * single click listener for every panel. onClick tells the panels apart by reference and passes a
 * hard-coded product id and a title as the "productId" and "headTitle" extras.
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
 * 小玩意Activity
 */
public class Gadgets extends Activity implements BaseActivity, View.OnClickListener {
	/**
	 * 顶部标题
	 */
	private TextView headTitle;
	/**
	 * 盆栽
	 */
	private FrameLayout fl_penZ;
	/**
	 * 打火机
	 */
	private FrameLayout fl_dhj;
	/**
	 * 长尾夹
	 */
	private FrameLayout fl_cwj;
	/**
	 * 非定制卡片
	 */
	private FrameLayout fl_fdzkp;
	/**
	 * 非定制胸章
	 */
	private FrameLayout fl_fdzkt;
	/**
	 * 文具
	 */
	private FrameLayout fl_wenJu;
	/**
	 * 洛宝贝
	 */
	private FrameLayout fl_lbaobei;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout has to be set first, because the findViewById calls in initView search it and
		// return null without it.
		setContentView(R.layout.gadgets);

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
		// Each id must exist in the gadgets layout; a missing one leaves its field null, and
		// initEvent then throws when it sets the listener.
		headTitle = (TextView) findViewById(R.id.head_title);
		fl_penZ = (FrameLayout) findViewById(R.id.fl_penZ);
		fl_dhj = (FrameLayout) findViewById(R.id.fl_dhj);
		fl_cwj = (FrameLayout) findViewById(R.id.fl_cwj);
		fl_fdzkp = (FrameLayout) findViewById(R.id.fl_fdzkp);
		fl_fdzkt = (FrameLayout) findViewById(R.id.fl_fdzkt);
		fl_wenJu = (FrameLayout) findViewById(R.id.fl_wenJu);
		fl_lbaobei = (FrameLayout) findViewById(R.id.fl_lbaobei);
	}

	@Override
	public void initViewData() {
		headTitle.setText("小玩意");
	}

	@Override
	public void initEvent() {
		// All panels share one listener, so onClick needs a branch for each panel registered here;
		// a panel without a branch still takes clicks but starts nothing.
		fl_penZ.setOnClickListener(this);
		fl_dhj.setOnClickListener(this);
		fl_cwj.setOnClickListener(this);
		fl_fdzkp.setOnClickListener(this);
		fl_fdzkt.setOnClickListener(this);
		fl_wenJu.setOnClickListener(this);
		fl_lbaobei.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Views are matched by identity against the fields filled in initView, and each panel is a
		// distinct object, so the order of the branches does not change which one runs.
		if (v == fl_penZ) {
			// 盆栽
			Intent intent = new Intent(Gadgets.this, Product.class);  
			intent.putExtra("productId", "1098");
			intent.putExtra("headTitle", "盆栽");
			startActivity(intent);
		} else if (v == fl_dhj) {
			// 打火机
			Intent intent = new Intent(Gadgets.this, Product.class);   
			intent.putExtra("productId", "1096");
			intent.putExtra("headTitle", "打火机");
			startActivity(intent);
		} else if (v == fl_cwj) {
			// 长尾夹
			Intent intent = new Intent(Gadgets.this, Product.class);  
			intent.putExtra("productId", "1043");
			intent.putExtra("headTitle", "长尾夹");
			startActivity(intent);
		} else if (v == fl_fdzkp) {
			// 非定制卡片
			Intent intent = new Intent(Gadgets.this, Product.class);  
			intent.putExtra("productId", "1056");
			intent.putExtra("headTitle", "非定制卡片");
			startActivity(intent);
		} else if (v == fl_fdzkt) {
			// 非定制胸章
			Intent intent = new Intent(Gadgets.this, Product.class);
			intent.putExtra("productId", "1057");
			intent.putExtra("headTitle", "非定制胸章");
			startActivity(intent);
		} else if (v == fl_lbaobei) {
			// 洛宝贝
			Intent intent = new Intent(Gadgets.this, Product.class);  
			intent.putExtra("productId", "1089");
			intent.putExtra("headTitle", "洛宝贝");
			startActivity(intent);
		} else if (v == fl_wenJu) {
			// 文具
			Intent intent = new Intent(Gadgets.this, Product.class);  
			intent.putExtra("productId", "1084");
			intent.putExtra("headTitle", "文具");
			startActivity(intent);
		}

	}
}
