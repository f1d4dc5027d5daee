/*
 * Shows a price screen with three tabs, where each button reveals one matching price panel and
 * hides the other two. onCreate binds the views, puts the screen in its first-tab state and sends
 * all three button clicks to onClick, which restyles the buttons and swaps which panel is visible.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.ralraro.app.R;

public class PriceList extends Activity implements View.OnClickListener
{
	private Button btn_kodak_hj;
	private Button btn_kodak_jr;
	private Button btn_fuji;

	// 显示标题
	private TextView global_title;

	// 不同类型相片价格显示
	private LinearLayout kodak_hj;
	private LinearLayout kodak_jr;
	private LinearLayout fuji;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.price_list);

		// The order matters: initData and initEvent use the fields that initView fills, so calling
		// either one first would dereference null views.
		initView();
		initData();
		initEvent();
	}

	private void initView()
	{
		global_title = (TextView) findViewById(R.id.head_title);
		btn_kodak_hj = (Button) findViewById(R.id.btn_kodak_hj);
		btn_kodak_jr = (Button) findViewById(R.id.btn_kodak_jr);
		btn_fuji = (Button) findViewById(R.id.btn_fuji);
		kodak_hj = (LinearLayout) findViewById(R.id.kodak_hj);
		kodak_jr = (LinearLayout) findViewById(R.id.kodak_jr);
		fuji = (LinearLayout) findViewById(R.id.fuji);
	}

	/**
	 * Only the title and panel visibility are set here. The buttons' starting colors and
	 * backgrounds come from the price_list layout, so the layout must already show the first tab
	 * as selected.
	 */
	private void initData()
	{
		global_title.setText("价格表");
		kodak_hj.setVisibility(View.VISIBLE);
		kodak_jr.setVisibility(View.GONE);
		fuji.setVisibility(View.GONE);
	}

	private void initEvent()
	{
		btn_kodak_hj.setOnClickListener(this);
		btn_kodak_jr.setOnClickListener(this);
		btn_fuji.setOnClickListener(this);
	}

	/**
	 * 切换价格表标签
	 */
	public void onClick(View v)
	{
		// Every branch sets all three buttons and all three panels, so exactly one panel is
		// VISIBLE after any click. The others are GONE rather than INVISIBLE, which frees their
		// space. Backgrounds pair with position: the left, mid and right drawables go to the
		// first, second and third button. A new tab needs a line added to every branch.
		if (v == btn_kodak_hj)
		{
			btn_kodak_hj.setTextColor(getResources().getColor(R.color.white));
			btn_kodak_jr.setTextColor(getResources().getColor(R.color.gray_font));
			btn_fuji.setTextColor(getResources().getColor(R.color.gray_font));

			btn_kodak_hj.setBackgroundResource(R.drawable.global_left_tab_on);
			btn_kodak_jr.setBackgroundResource(R.drawable.global_mid_tab_off);
			btn_fuji.setBackgroundResource(R.drawable.global_right_tab_off);

			kodak_hj.setVisibility(View.VISIBLE);
			kodak_jr.setVisibility(View.GONE);
			fuji.setVisibility(View.GONE);
		}
		else if (v == btn_kodak_jr)
		{
			btn_kodak_hj.setTextColor(getResources().getColor(R.color.gray_font));
			btn_kodak_jr.setTextColor(getResources().getColor(R.color.white));
			btn_fuji.setTextColor(getResources().getColor(R.color.gray_font));

			btn_kodak_hj.setBackgroundResource(R.drawable.global_left_tab_off);
			btn_kodak_jr.setBackgroundResource(R.drawable.global_mid_tab_on);
			btn_fuji.setBackgroundResource(R.drawable.global_right_tab_off);

			kodak_hj.setVisibility(View.GONE);
			kodak_jr.setVisibility(View.VISIBLE);
			fuji.setVisibility(View.GONE);
		}
		else if (v == btn_fuji)
		{
			btn_kodak_hj.setTextColor(getResources().getColor(R.color.gray_font));
			btn_kodak_jr.setTextColor(getResources().getColor(R.color.gray_font));
			btn_fuji.setTextColor(getResources().getColor(R.color.white));

			btn_kodak_hj.setBackgroundResource(R.drawable.global_left_tab_off);
			btn_kodak_jr.setBackgroundResource(R.drawable.global_mid_tab_off);
			btn_fuji.setBackgroundResource(R.drawable.global_right_tab_on);

			kodak_hj.setVisibility(View.GONE);
			kodak_jr.setVisibility(View.GONE);
			fuji.setVisibility(View.VISIBLE);
		}
	}
}
