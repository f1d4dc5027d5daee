/*
 * Shows a pull grid of design products through DesignProdutAdapter. onCreate runs initView before
 * initData, because initData moves the grid's head and footer views into the head and footer
 * containers and then sets the adapter. initEvent then registers this activity for item clicks and
 * for refresh events.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import org.ralraro.app.R;
import org.ralraro.app.print.adapter.DesignProdutAdapter;
import org.ralraro.common.view.BaseActivity;
import org.ralraro.common.view.PullGridView;

public class RecommendDesign extends Activity implements BaseActivity,
		PullGridView.OnRefreshListener, AdapterView.OnItemClickListener {

	private PullGridView designGrid;

	private LinearLayout head;
	private LinearLayout footer;

	/**
	 * Created in initData with only the context; the activity passes it no list.
	 */
	private DesignProdutAdapter designProdutAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_design);
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initData() {
		// Both containers receive this same params object, MATCH_PARENT wide with a weight of 17.
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 17f);
		head.addView(designGrid.getHeadView(), p);
		footer.addView(designGrid.getFooterView(), p);
		designProdutAdapter = new DesignProdutAdapter(this);
		designGrid.setAdapter(designProdutAdapter);

	}

	@Override
	public void initView() {
		designGrid = (PullGridView) findViewById(R.id.productGrid);
		head = (LinearLayout) findViewById(R.id.head);
		footer = (LinearLayout) findViewById(R.id.footer);
	}

	@Override
	public void initViewData() {

	}

	@Override
	public void initEvent() {
		designGrid.setOnItemClickListener(this);
		designGrid.setonRefreshListener(this);
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onMore() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

}
