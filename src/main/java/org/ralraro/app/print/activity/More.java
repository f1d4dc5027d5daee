/*
 * Menu screen of five rows, each of which starts a fixed screen with no extras: system settings,
 * login settings, feedback, about, and customer data update. It also handles a result for request
 * code 0 by showing the returned text in a toast.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.ralraro.app.R;
import org.ralraro.common.util.ToastUtil;
import org.ralraro.common.view.BaseActivity;

/**
 * 更多 (暂时)
 *
 */

public class More extends Activity implements BaseActivity,View.OnClickListener{

	private TextView headTitle;
	
	/**UI**/
	private RelativeLayout rl_update;     //客户资料更新
	private FrameLayout fl_systemSet;     //系统设置
	private FrameLayout fl_loginSet;   //登录设置
	private RelativeLayout rl_feedBack;   //意见反馈
	private RelativeLayout rl_about;   //关于我们
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);
		
		// initViewData and initEvent use the views found in initView, so initView must run first.
		initView();
		initData();
        initViewData(); //加载数据
        initEvent();
	}

	@Override
	public void initData() {
		
	}

	@Override
	public void initView() {
		headTitle = (TextView)findViewById(R.id.head_title);
		
		// fl_systemSet and fl_loginSet are FrameLayouts while the other rows are RelativeLayouts;
		// each cast must match the view type declared in R.layout.more.
		fl_systemSet = (FrameLayout)findViewById(R.id.fl_systemSet);
		fl_loginSet = (FrameLayout)findViewById(R.id.fl_loginSet);
		rl_feedBack = (RelativeLayout)findViewById(R.id.rl_feedBack);
		rl_about = (RelativeLayout)findViewById(R.id.rl_about);
		rl_update = (RelativeLayout)findViewById(R.id.rl_update);
	}

	@Override
	public void initViewData() {
		headTitle.setText("更多");
	}

	@Override
	public void initEvent() {
		fl_systemSet.setOnClickListener(this);
		fl_loginSet.setOnClickListener(this);
		rl_feedBack.setOnClickListener(this);
		rl_about.setOnClickListener(this);
		rl_update.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		// Rows are told apart by reference. Each branch uses startActivity, so none of them
		// returns a result here.
		if (v==fl_systemSet) {
			Intent intent = new Intent(More.this,SystemSet.class);
			startActivity(intent);
			
		}else if (v==fl_loginSet) {
			Intent intent = new Intent(More.this,LoginSet.class);
			startActivity(intent);
		}else if (v == rl_feedBack) {
			Intent intent = new Intent(More.this,FeedBack.class);
			startActivity(intent);
		}else if (v == rl_about) {
			Intent intent = new Intent(More.this,About.class);
			startActivity(intent);
		}else if (v == rl_update) {
			Intent intent = new Intent(More.this, UserUpdate.class);
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 with RESULT_OK is acted on: the string extra "aa" is shown in a
		// toast with a literal suffix appended. Other codes and results are ignored.
		switch (requestCode) {
		
			case 0:
				if (resultCode==RESULT_OK) {
				String aa = data.getStringExtra("aa");
				ToastUtil.show(More.this, aa+"xxxxxxxxxxxxxx");
				}
				break;

		}
	}
	

}
