/*
 * Category screen for mother-and-baby goods, where each of six tiles opens the Product screen with
 * a fixed product id and the title to show. onCreate runs initView first because initViewData and
 * initEvent use the views it looks up; initData does nothing.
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
 * 母婴用品
 */

public class MaternalAndChild extends Activity implements BaseActivity,View.OnClickListener {

	private TextView headTitle;
	
	private FrameLayout fl_bbmyyp; //宝宝沐浴用品
	private FrameLayout fl_yyexyb; //婴幼儿学饮杯
	private FrameLayout fl_txffsf; //添香防辐射服
	private FrameLayout fl_yecj; //婴儿餐具
	private FrameLayout fl_yzwj; //益智玩具
	private FrameLayout fl_shyp; //生活用品
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maternal_child);
		
		// initViewData writes to headTitle, so it has to come after initView.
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
		headTitle = (TextView)findViewById(R.id.head_title);
		
		// All six tiles are FrameLayouts in R.layout.maternal_child. A missing id would leave a
		// null field that throws in initEvent.
		fl_bbmyyp = (FrameLayout)findViewById(R.id.fl_bbmyyp);
		fl_yyexyb = (FrameLayout)findViewById(R.id.fl_yyexyb);
		fl_txffsf = (FrameLayout)findViewById(R.id.fl_txffsf);
		fl_yecj = (FrameLayout)findViewById(R.id.fl_yecj);
		fl_yzwj = (FrameLayout)findViewById(R.id.fl_yzwj);
		fl_shyp = (FrameLayout)findViewById(R.id.fl_shyp);
	}

	@Override
	public void initViewData() {
		// The heading is fixed text rather than read from the intent.
		headTitle.setText("母婴用品");
	}

	@Override
	public void initEvent() {
		
		fl_bbmyyp.setOnClickListener(this);
		fl_yyexyb.setOnClickListener(this);
		fl_txffsf.setOnClickListener(this);
		fl_yecj.setOnClickListener(this);
		fl_yzwj.setOnClickListener(this);
		fl_shyp.setOnClickListener(this);
	}

	/**
	 *   各按钮的点击事件处理
	 */
	@Override
	public void onClick(View v) {
		// The branches differ only in their two extras. The id is put as a String, so the
		// receiving screen must read it with getStringExtra, and headTitle repeats the tile's
		// label.
		if (v == fl_bbmyyp) {
			//宝宝沐浴用品
			Intent intent = new Intent(MaternalAndChild.this,Product.class);
			intent.putExtra("productId", "1070");
			intent.putExtra("headTitle", "宝宝沐浴用品");
			startActivity(intent);
			
		}else if (v == fl_yyexyb) {
			//婴幼儿学饮杯
			Intent intent = new Intent(MaternalAndChild.this,Product.class);
			intent.putExtra("productId", "1044");
			intent.putExtra("headTitle", "婴幼儿学饮杯");
			startActivity(intent);
			
		}else if (v == fl_txffsf) {
			//添香防辐射服
			Intent intent = new Intent(MaternalAndChild.this,Product.class);
			intent.putExtra("productId", "1062");
			intent.putExtra("headTitle", "添香防辐射服");
			startActivity(intent);
			
		}else if (v == fl_yecj) {
			//婴儿餐具
			Intent intent = new Intent(MaternalAndChild.this,Product.class);
			intent.putExtra("productId", "1065");
			intent.putExtra("headTitle", "婴儿餐具");
			startActivity(intent);
			
		}else if (v == fl_yzwj) {
			//益智玩具
			Intent intent = new Intent(MaternalAndChild.this,Product.class);
			intent.putExtra("productId", "1066");
			intent.putExtra("headTitle", "益智玩具");
			startActivity(intent);
			
		}else if (v == fl_shyp) {
			//生活用品
			Intent intent = new Intent(MaternalAndChild.this,Product.class);
			intent.putExtra("productId", "1067");
			intent.putExtra("headTitle", "生活用品");
			startActivity(intent);
		}
	}

}
