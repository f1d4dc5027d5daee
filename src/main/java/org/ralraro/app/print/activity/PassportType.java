/*
 * Menu screen for choosing an ID photo size: each of the three tiles opens PassportPhoto with a
 * passportType extra of "1", "2" or "3". These are the same key and values that PassportPreview
 * maps to paper settings and grid layout.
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
 * 证件照类型
 * 
 */
public class PassportType extends Activity implements BaseActivity, OnClickListener {
	
	private TextView headTitle;
	private FrameLayout oneInch, twoInch, threeInch;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_type);
        
        initView();
        initViewData();
        initData();
        initEvent();
    }

	/**
	 * Left empty: this screen reads no intent data.
	 */
	@Override
	public void initData() {
		
	}
	
	@Override
	public void initView() {
		headTitle = (TextView)findViewById(R.id.head_title);
		oneInch = (FrameLayout)findViewById(R.id.fl_oneInch);
		twoInch = (FrameLayout)findViewById(R.id.fl_twoInch);
		threeInch = (FrameLayout)findViewById(R.id.fl_threeInch);
	}

	@Override
	public void initViewData() {
		headTitle.setText("证件照");
	}

	@Override
	public void initEvent() {
		oneInch.setOnClickListener(this);
		twoInch.setOnClickListener(this);
		threeInch.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The tiles differ only in the passportType value they send.
		if (v == oneInch) {
			Intent intent = new Intent(this, PassportPhoto.class);
			intent.putExtra("passportType", "1");
			startActivity(intent);
		} else if (v == twoInch) {
			Intent intent = new Intent(this, PassportPhoto.class);
			intent.putExtra("passportType", "2");
			startActivity(intent);
		} else if (v == threeInch) {
			Intent intent = new Intent(this, PassportPhoto.class);
			intent.putExtra("passportType", "3");
			startActivity(intent);
		}
	}

}
