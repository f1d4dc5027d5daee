/*
 * Shows a home-goods screen of eight panels and launches the Product activity with a product id
 * and a title when one is tapped. onCreate sets the layout and then calls initView, initViewData,
 * the empty initData and initEvent in that order, so the views exist before the title is set and
 * the listeners are attached. Seven panels start Product straight away. The remaining one opens a
 * list dialog built from gypArr, and the index picked there selects both the id and the title that
 * are sent on.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.ralraro.app.R;
import org.ralraro.common.view.BaseActivity;

/**
 * 家居生活Activity
 */
public class HomeFurnishing extends Activity implements BaseActivity, View.OnClickListener {
	/**
	 * 顶部标题
	 */
	private TextView headTitle;
	/**
	 * 工艺品
	 */
	private FrameLayout fl_gyp;
	/**
	 * 家纺
	 */
	private FrameLayout fl_jiaF;
	/**
	 * 个性T恤
	 */
	private FrameLayout fl_gxtx;
	/**
	 * 马克杯
	 */
	private FrameLayout fl_mkb;
	/**
	 * 膳魔师
	 */
	private FrameLayout fl_sms;
	/**
	 * 弓箭厨具
	 */
	private FrameLayout fl_gjcj;
	/**
	 * 乐扣乐扣
	 */
	private FrameLayout fl_lklk;
	/**
	 * 派克专区
	 */
	private FrameLayout fl_pkzq;
	/**
	 * 工艺品数据源
	 */
	private String[] gypArr = { "佛珠手链", "王明原创剪纸", "赵华剪纸", "精品漆器 "};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initView, whose lookups search this layout; without it every field
		// would be null.
		setContentView(R.layout.home_furnishing);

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
		// A null result for any id here surfaces later as an exception in initViewData or
		// initEvent, not at this line.
		headTitle = (TextView) findViewById(R.id.head_title);
		fl_gyp = (FrameLayout) findViewById(R.id.fl_gyp);
		fl_jiaF = (FrameLayout) findViewById(R.id.fl_jiaF);
		fl_gxtx = (FrameLayout) findViewById(R.id.fl_gxtx);
		fl_mkb = (FrameLayout) findViewById(R.id.fl_mkb);
		fl_sms = (FrameLayout) findViewById(R.id.fl_sms);
		fl_gjcj = (FrameLayout) findViewById(R.id.fl_gjcj);
		fl_lklk = (FrameLayout) findViewById(R.id.fl_lklk);
		fl_pkzq = (FrameLayout) findViewById(R.id.fl_pkzq);
	}

	@Override
	public void initViewData() {
		headTitle.setText("家居生活");
	}

	@Override
	public void initEvent() {
		// One shared listener serves all eight panels, so each panel registered here needs a
		// matching branch in onClick to do anything.
		fl_gyp.setOnClickListener(this);
		fl_jiaF.setOnClickListener(this);
		fl_gxtx.setOnClickListener(this);
		fl_mkb.setOnClickListener(this);
		fl_sms.setOnClickListener(this);
		fl_gjcj.setOnClickListener(this);
		fl_lklk.setOnClickListener(this);
		fl_pkzq.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The dialog rows are built from gypArr, so row index 0 to 3 lines up with the array
		// position; reordering gypArr without updating the branches below sends a title with the
		// wrong product id. The "确定" button has no listener and only closes the dialog.
		if (v == fl_gyp) {
			// 工艺品
			new AlertDialog.Builder(HomeFurnishing.this).setTitle("工艺品")					 
					.setItems(gypArr,
							new DialogInterface.OnClickListener() {
								// Called with the tapped row's index; the list has exactly
								// gypArr's four rows, so every tap falls into one branch and
								// starts one Product activity.
								@Override
								public void onClick(DialogInterface dialog, int which) {

									if (which == 0) {
										Intent intent = new Intent(HomeFurnishing.this, Product.class);
										intent.putExtra("productId", "1095");
										// The title is read from the same array entry the row was
										// built from, so the screen title matches the tapped text;
										// for example, row 2 sends gypArr[2].
										intent.putExtra("headTitle", gypArr[0]);
										startActivity(intent);
									} else if (which == 1) {
										Intent intent = new Intent(HomeFurnishing.this, Product.class);
										intent.putExtra("productId", "1091");
										intent.putExtra("headTitle", gypArr[1]);
										startActivity(intent);
									} else if (which == 2) {
										Intent intent = new Intent(HomeFurnishing.this, Product.class);
										intent.putExtra("productId", "1097");
										intent.putExtra("headTitle", gypArr[2]);
										startActivity(intent);
									} else if (which == 3) {
										Intent intent = new Intent(HomeFurnishing.this, Product.class);
										intent.putExtra("productId", "1087");
										intent.putExtra("headTitle", gypArr[3]);
										startActivity(intent);
									}
									// 选择后关闭对话框
									dialog.dismiss();

								}
							}).setNegativeButton("确定", null).show();
		} else if (v == fl_jiaF) {
			// 家纺
			Intent intent = new Intent(HomeFurnishing.this, Product.class);
			// Each direct branch builds a new intent with a literal id and title; unlike the
			// dialog branch, nothing here depends on gypArr.
			intent.putExtra("productId", "1061");
			intent.putExtra("headTitle", "家纺");
			startActivity(intent);
		} else if (v == fl_gxtx) {
			// 个性T恤
			Intent intent = new Intent(HomeFurnishing.this, Product.class);
			intent.putExtra("productId", "1085");
			intent.putExtra("headTitle", "个性T恤");
			startActivity(intent);
		} else if (v == fl_mkb) {
			// 马克杯
			Intent intent = new Intent(HomeFurnishing.this, Product.class);
			intent.putExtra("productId", "1004");
			intent.putExtra("headTitle", "马克杯");
			startActivity(intent);
		} else if (v == fl_sms) {
			// 膳魔师
			Intent intent = new Intent(HomeFurnishing.this, Product.class);
			intent.putExtra("productId", "1020");
			intent.putExtra("headTitle", " 膳魔师");
			startActivity(intent);
		} else if (v == fl_pkzq) {
			// 派克专区
			Intent intent = new Intent(HomeFurnishing.this, Product.class);
			intent.putExtra("productId", "1030");
			intent.putExtra("headTitle", " 派克专区");
			startActivity(intent);
		} else if (v == fl_lklk) {
			// 乐扣乐扣
			Intent intent = new Intent(HomeFurnishing.this, Product.class);
			intent.putExtra("productId", "1048");
			intent.putExtra("headTitle", " 乐扣乐扣");
			startActivity(intent);
		} else if (v == fl_gjcj) {
			// 弓箭厨具
			Intent intent = new Intent(HomeFurnishing.this, Product.class);
			intent.putExtra("productId", "1078");
			intent.putExtra("headTitle", " 弓箭厨具");
			startActivity(intent);
		}

	}
}
