/*
 * Shows a static screen whose only runtime work is setting the header title; onCreate inflates the
 * layout, then runs the BaseActivity hooks in the order view lookup, view data, data, events.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import org.ralraro.app.R;
import org.ralraro.common.view.BaseActivity;

/**
 * 关于我们*
 */
public class About extends Activity implements BaseActivity {
	private TextView headTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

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

	}

	@Override
	public void initViewData() {
		// headTitle is null until initView has run, so initView must come first in onCreate.
		headTitle.setText("关于我们");

	}

	@Override
	public void initEvent() {

	}

}
