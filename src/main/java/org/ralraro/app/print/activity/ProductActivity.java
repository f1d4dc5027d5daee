/*
 * Shows a grid of product-category tiles under a fixed header title and opens the matching
 * category screen when a tile is tapped. onCreate inflates the layout and then runs the
 * BaseActivity steps in a fixed order. initView looks up the views, initViewData sets the title,
 * initData does nothing, and initEvent registers this activity as the click listener. onClick maps
 * the tapped view to a target activity.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.ralraro.app.R;
import org.ralraro.common.view.BaseActivity;

/**
 * 商品分类页面
 * 
 */
public class ProductActivity extends Activity implements BaseActivity,
		View.OnClickListener {

	private TextView headTitle;
	private RelativeLayout rl_print; // 照片洗印
	private RelativeLayout rl_photoFrame; // 照片画框
	private RelativeLayout rl_phone; // 手机/数码
	private RelativeLayout rl_cart; // 车载用品
	private RelativeLayout rl_digital; // 数码周边
	private RelativeLayout rl_myyp; // 亲子用品
	private RelativeLayout rl_jjsh; // 家居生活
	private RelativeLayout rl_fzps; // 服装饰品
	private RelativeLayout rl_gadgets; // 文体小饰品
	private RelativeLayout rl_points; // 积分兑换

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.product);

		// initView must run first, because initViewData and initEvent dereference the fields it
		// fills; running them earlier would throw NullPointerException.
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
		rl_print = (RelativeLayout) findViewById(R.id.rl_print);
		rl_photoFrame = (RelativeLayout) findViewById(R.id.rl_photoFrame);
		rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
		rl_cart = (RelativeLayout) findViewById(R.id.rl_cart);
		rl_digital = (RelativeLayout) findViewById(R.id.rl_digital);
		rl_myyp = (RelativeLayout) findViewById(R.id.rl_myyp);
		rl_jjsh = (RelativeLayout) findViewById(R.id.rl_jjsh);
		rl_fzps = (RelativeLayout) findViewById(R.id.rl_fzps);
		rl_gadgets = (RelativeLayout) findViewById(R.id.rl_gadgets);
		rl_points = (RelativeLayout) findViewById(R.id.rl_points);
	}

	@Override
	public void initViewData() {
		headTitle.setText("商品分类");
	}

	@Override
	public void initEvent() {
		// This activity itself is the listener, so every tile click arrives in onClick below,
		// which tells the tiles apart by view identity.
		rl_print.setOnClickListener(this);
		rl_photoFrame.setOnClickListener(this);
		rl_phone.setOnClickListener(this);
		rl_cart.setOnClickListener(this);
		rl_digital.setOnClickListener(this);
		rl_myyp.setOnClickListener(this);
		rl_jjsh.setOnClickListener(this);
		rl_fzps.setOnClickListener(this);
		rl_gadgets.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Views are compared with == against the exact instances found in initView, and a click
		// from any view not matched by a branch does nothing. Each branch starts its screen with a
		// bare Intent that carries no extras.
		if (v == rl_print) {
			Intent intent = new Intent(this, PhotoPrint.class);
			startActivity(intent);
		} else if (v == rl_photoFrame) {
			Intent intent = new Intent(this, PhotoFrame.class);
			startActivity(intent);
		} else if (v == rl_phone) {
			Intent intent = new Intent(this, Phone.class);
			startActivity(intent);
		} else if (v == rl_cart) {
			Intent intent = new Intent(this, CartAccessories.class);
			startActivity(intent);
		} else if (v == rl_digital) {
			Intent intent = new Intent(this, Digital.class);
			startActivity(intent);
		} else if (v == rl_myyp) {
			Intent intent = new Intent(this, MaternalAndChild.class);
			startActivity(intent);
		} else if (v == rl_jjsh) {
			Intent intent = new Intent(this, HomeFurnishing.class);
			startActivity(intent);
		} else if (v == rl_fzps) {
			Intent intent = new Intent(this, ClothingAccessories.class);
			startActivity(intent);
		} else if (v == rl_gadgets) {
			Intent intent = new Intent(this, Gadgets.class);
			startActivity(intent);
		}
	}
}
