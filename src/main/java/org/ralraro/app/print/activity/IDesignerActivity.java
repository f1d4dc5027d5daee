/*
 * Hosts three tab buttons above a container and shows one embedded child activity at a time inside
 * it, using the activity group's local activity manager. onCreate sets the title, finds the views,
 * loads the Designer child into the container, collects the three buttons in mViewList, gets a
 * listener from UIUtils for the starting button, and then attaches the click handlers. Each click
 * passes the list, the tapped button and that listener to UIUtils. It then removes the container's
 * last child and adds the decor view of the matching child activity, started under its own id.
 */
package org.ralraro.app.print.activity;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.ralraro.app.R;
import org.ralraro.common.util.UIUtils;
import org.ralraro.common.view.BaseActivity;

/**
 * 设计师专区Activity
 */
public class IDesignerActivity extends ActivityGroup implements BaseActivity, View.OnClickListener {
	/**
	 * 顶部标题
	 */
	private TextView headTitle;
	/**
	 * 用于显示子Activity的容器
	 */
	private LinearLayout ll_designer;
	/**
	 * 设计师
	 */
	private Button btn_designer;
	/**
	 * 推荐设计
	 */
	private Button btn_recommend;
	/**
	 * 人气作品
	 */
	private Button btn_popularity;
	/**
	 * 用于保存按钮的集合
	 */
	private List<View> mViewList;

	/**
	 * 用于按钮回弹的监听器
	 */
	private ViewTreeObserver.OnPreDrawListener mOnPreDrawListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.idesigner);
		headTitle = (TextView) findViewById(R.id.head_title);

		headTitle.setText("i设计师");
		initView();
		initViewData();
		initData();
		initEvent();
	}

	@Override
	public void initData() {
		// 初始化集合
		mViewList = new ArrayList<>();

		// This list is exactly what UIUtils.buttonStateChange receives on every click, so a new
		// tab button has to be added here as well as in initEvent.
		mViewList.add(btn_designer);

		mViewList.add(btn_recommend);

		mViewList.add(btn_popularity);

		// 设置初始按钮状态
		mOnPreDrawListener = UIUtils.initButtonState(btn_designer);
	}

	@Override
	public void initView() {
		headTitle = (TextView) findViewById(R.id.head_title);
		ll_designer = (LinearLayout) findViewById(R.id.ll_designer);
		btn_designer = (Button) findViewById(R.id.btn_designer);
		btn_recommend = (Button) findViewById(R.id.btn_recommend);
		btn_popularity = (Button) findViewById(R.id.btn_popularity);
	}

	@Override
	public void initViewData() {
		headTitle.setText("i设计师");

	    Intent designerIntent = new Intent(IDesignerActivity.this, Designer.class);
		// This first child is the one the first click's removeViewAt takes away, and each click
		// then removes one view and adds one, so the container's child count stays as set here.
		// Only this first start adds FLAG_ACTIVITY_CLEAR_TOP; the click branches start their
		// children without it.
		ll_designer.addView(getLocalActivityManager().startActivity("Designer", designerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)).getDecorView(),
				new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void initEvent() {
		btn_designer.setOnClickListener(this);
		btn_recommend.setOnClickListener(this);
		btn_popularity.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == btn_designer) {
			//设计师  
			UIUtils.buttonStateChange(mViewList, btn_designer, mOnPreDrawListener);

			// Removes the last child, which is the view of the child shown before, since every
			// branch appends at the end. This needs at least one child, which initViewData
			// provides; tapping the current tab again still swaps its view out and back in.
			ll_designer.removeViewAt(ll_designer.getChildCount() - 1);

			Intent designerIntent = new Intent(IDesignerActivity.this, Designer.class);

			//调用子Activity
			ll_designer.addView(
					getLocalActivityManager().startActivity("Designer", designerIntent).getDecorView(),
					new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		} else if (v == btn_recommend) {
			// 推荐设计
			UIUtils.buttonStateChange(mViewList, btn_recommend, mOnPreDrawListener);

			ll_designer.removeViewAt(ll_designer.getChildCount() - 1);
			
			Intent designerIntent = new Intent(IDesignerActivity.this, RecommendDesign.class);

			//调用子Activity
			ll_designer.addView(getLocalActivityManager().startActivity("RecommendDesign", designerIntent).getDecorView(),
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		} else if (v == btn_popularity) {
			// 人气作品 
			UIUtils.buttonStateChange(mViewList, btn_popularity, mOnPreDrawListener);

			ll_designer.removeViewAt(ll_designer.getChildCount() - 1);
			
			Intent designerIntent = new Intent(IDesignerActivity.this, PopularProducts.class);

			//调用子Activity
			ll_designer.addView(getLocalActivityManager().startActivity("PopularProducts", designerIntent).getDecorView(),
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		}

	}
}
