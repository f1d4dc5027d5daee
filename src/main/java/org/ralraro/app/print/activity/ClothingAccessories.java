/*
 * Offers two category menus, outdoor and brand, each opened as a list dialog when its panel is
 * tapped. Choosing an entry opens Product with a fixed productId string and that entry's label as
 * headTitle. The label arrays and the if-chains share indexes, so each which value maps to one
 * array slot and one id. Reordering or adding an entry means changing both the array and its
 * branch.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.ralraro.app.R;
import org.ralraro.common.view.BaseActivity;

/**
 * 服装配饰*
 */
public class ClothingAccessories extends Activity implements BaseActivity,
		View.OnClickListener {

	private TextView headTitle;
	/**
	 * Index i is both the dialog row and the headTitle sent by the branch for which == i; there
	 * are four entries, indexes 0 to 3.
	 */
	private String[] outdoorArr = { "开朗头巾", "衣服", "鞋子", "装备" };
	/**
	 * Seven entries, indexes 0 to 6, one for each branch of the brand menu; some labels carry
	 * leading or trailing spaces, and those are passed on unchanged as headTitle.
	 */
	private String[] brandArr = { "JOJO包包", "千千氏发饰", "施华洛世奇",
			"SWISSWIN箱包", " 阿迪达斯", " 耐克专区", " 玛丽亚·古琦 " };
	private FrameLayout fl_outdoor;
	private FrameLayout fl_brand;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clothing_accessories);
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
		fl_outdoor = (FrameLayout) findViewById(R.id.fl_outdoor);
		fl_brand = (FrameLayout) findViewById(R.id.fl_brand);

	}

	@Override
	public void initViewData() {
		headTitle.setText("服装配饰");

	}

	@Override
	public void initEvent() {
		fl_outdoor.setOnClickListener(this);
		fl_brand.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v == fl_outdoor) {
			// setItems passes the tapped row's index to the listener as which.
			new AlertDialog.Builder(this)
					.setTitle("户外")
					.setItems(outdoorArr,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialog, int which) {
									// Example: tapping the third row gives which == 2, which sends
									// productId "1050" with headTitle outdoorArr[2].
									if (which == 0) {
										Intent intent = new Intent(
												ClothingAccessories.this,
												Product.class);
										intent.putExtra("productId", "1046");
										intent.putExtra("headTitle",
												outdoorArr[0]);
										startActivity(intent);
									} else if (which == 1) {
										Intent intent = new Intent(
												ClothingAccessories.this,
												Product.class);
										intent.putExtra("productId", "1049");
										intent.putExtra("headTitle",
												outdoorArr[1]);
										startActivity(intent);
									} else if (which == 2) {
										Intent intent = new Intent(
												ClothingAccessories.this,
												Product.class);
										intent.putExtra("productId", "1050");
										intent.putExtra("headTitle",
												outdoorArr[2]);
										startActivity(intent);
									} else if (which == 3) {
										Intent intent = new Intent(
												ClothingAccessories.this,
												Product.class);
										intent.putExtra("productId", "1052");
										intent.putExtra("headTitle",
												outdoorArr[3]);
										startActivity(intent);
									}
									// Runs after any branch has started Product, so the menu
									// closes whichever row was chosen.
									dialog.dismiss();
								}
							}).setNegativeButton("确定", null).show();
		} else if (v == fl_brand) {
			// Follows the same pattern as the outdoor menu, with seven rows mapped to seven ids.
			new AlertDialog.Builder(this)
					.setTitle("品牌")
					.setItems(brandArr,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										DialogInterface dialog, int which) {
									// Example: which == 4 sends productId "1034" and brandArr[4],
									// including that label's leading space.
									if (which == 0) {
										Intent intent = new Intent(
												ClothingAccessories.this,
												Product.class);
										intent.putExtra("productId", "1092");
										intent
												.putExtra("headTitle",
														brandArr[0]);
										startActivity(intent);
									} else if (which == 1) {
										Intent intent = new Intent(
												ClothingAccessories.this,
												Product.class);
										intent.putExtra("productId", "1090");
										intent.putExtra("headTitle",
												brandArr[1]);
										startActivity(intent);
									} else if (which == 2) {
										Intent intent = new Intent(
												ClothingAccessories.this,
												Product.class);
										intent.putExtra("productId", "1086");
										intent.putExtra("headTitle",
												brandArr[2]);
										startActivity(intent);
									} else if (which == 3) {
										Intent intent = new Intent(
												ClothingAccessories.this,
												Product.class);
										intent.putExtra("productId", "1060");
										intent.putExtra("headTitle",
												brandArr[3]);
										startActivity(intent);
									} else if (which == 4) {
										Intent intent = new Intent(
												ClothingAccessories.this,
												Product.class);
										intent.putExtra("productId", "1034");
										intent.putExtra("headTitle",
												brandArr[4]);
										startActivity(intent);
									} else if (which == 5) {
										Intent intent = new Intent(
												ClothingAccessories.this,
												Product.class);
										intent.putExtra("productId", "1019");
										intent.putExtra("headTitle",
												brandArr[5]);
										startActivity(intent);
									} else if (which == 6) {
										Intent intent = new Intent(
												ClothingAccessories.this,
												Product.class);
										intent.putExtra("productId", "1076");
										intent.putExtra("headTitle",
												brandArr[6]);
										startActivity(intent);
									}
									// Closes the brand menu after the chosen screen has been
									// started.
									dialog.dismiss();
								}
							}).setNegativeButton("确定", null).show();
		}

	}

}
