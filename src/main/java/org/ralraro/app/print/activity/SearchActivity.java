/*
 * Search screen that reads the keyword box when the button is pressed and starts ProductList with
 * the trimmed text as the "keyword" extra; initData and initViewData do nothing here.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.ralraro.app.R;
import org.ralraro.common.view.BaseActivity;

/**
 * 搜索: 输入关键字, 结果由 ProductList 显示
 */
public class SearchActivity extends Activity implements BaseActivity,
		View.OnClickListener {

	private EditText searchContent;
	private Button searchBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search);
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
		searchContent = (EditText) findViewById(R.id.searchContent);
		searchBtn = (Button) findViewById(R.id.searchBtn);
	}

	@Override
	public void initViewData() {

	}

	@Override
	public void initEvent() {
		searchBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == searchBtn) {
			// An empty keyword is still sent as an empty string; no check is made.
			String keyword = searchContent.getText().toString().trim();
			Intent intent = new Intent(this, ProductList.class);
			intent.putExtra("keyword", keyword);
			// This activity stays open, so Back from the results returns to the search box.
			startActivity(intent);
		}
	}

}
