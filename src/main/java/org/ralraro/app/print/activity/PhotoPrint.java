/*
 * Photo printing menu: one tile opens Print for ordinary prints, and the other opens PassportType
 * to choose an ID photo size.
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
 * 照片冲印
 * 
 */
public class PhotoPrint extends Activity implements BaseActivity, OnClickListener {
	
	private TextView headTitle;
	private FrameLayout fl_print, fl_passPort;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_print);
        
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
		fl_print = (FrameLayout)findViewById(R.id.fl_print);
		fl_passPort = (FrameLayout)findViewById(R.id.fl_passPort);
	}

	@Override
	public void initViewData() {
		headTitle.setText("照片冲印");
	}

	@Override
	public void initEvent() {
		fl_print.setOnClickListener(this);
		fl_passPort.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Neither branch passes extras; the target screens start with their own defaults.
		if (v == fl_print) {
			Intent intent = new Intent(this, Print.class);
			startActivity(intent);
		} else if (v == fl_passPort) {
			Intent intent = new Intent(this, PassportType.class);
			startActivity(intent);
		}
	}
	
}
