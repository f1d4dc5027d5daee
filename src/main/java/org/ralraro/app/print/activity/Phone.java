/*
 * Phone category menu: each of the three tiles opens Product with a fixed productId and a
 * headTitle for that screen's header.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.ralraro.app.R;
import org.ralraro.common.view.BaseActivity;

/**
 * 手机
 * 
 */
public class Phone extends Activity implements BaseActivity, OnClickListener {
	
	private TextView headTitle;
	private FrameLayout fl_miaoHui, fl_phone, fl_accessories;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.phone);
        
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
		fl_miaoHui = (FrameLayout)findViewById(R.id.fl_miaoHui);
		fl_phone = (FrameLayout)findViewById(R.id.fl_phone);
		fl_accessories = (FrameLayout)findViewById(R.id.fl_accessories);
	}

	@Override
	public void initViewData() {
		headTitle.setText("手机");
	}

	@Override
	public void initEvent() {
		fl_miaoHui.setOnClickListener(this);
		fl_phone.setOnClickListener(this);
		fl_accessories.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each branch passes a productId string literal and a title; Product is expected to load
		// items by that id.
		if (v == fl_miaoHui) {
			Intent intent = new Intent(this, Product.class);
			intent.putExtra("productId", "1072");
			intent.putExtra("headTitle", "717妙会");
			startActivity(intent);
		} else if (v == fl_phone) {
			Intent intent = new Intent(this, Product.class);
			intent.putExtra("productId", "1068");
			intent.putExtra("headTitle", "手机");
			startActivity(intent);
		} else if (v == fl_accessories) {
			Intent intent = new Intent(this, Product.class);
			intent.putExtra("productId", "1077");
			intent.putExtra("headTitle", "手机配饰");
			startActivity(intent);
		}
	}
	
}
