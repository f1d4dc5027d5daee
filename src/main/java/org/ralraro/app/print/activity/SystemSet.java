/*
 * Shows a settings screen whose values live as booleans in the private "DigitalPrint6.0"
 * preferences file, plus a row that deletes files under the same-named folder on external storage.
 * onCreate looks up the views, sets the title, loads stored values into the two flag fields and
 * their checkbox images, then makes this activity the click listener for all four rows. Each
 * toggle tap flips the in-memory flag, swaps the image and commits the new value at once, so the
 * screen and storage stay in step. The update row opens a single-choice dialog that writes the
 * chosen mode and its label.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.ralraro.app.R;
import org.ralraro.app.print.util.UserUtil;
import org.ralraro.common.util.ToastUtil;
import org.ralraro.common.view.BaseActivity;

/**
 * 系统设置
 * 
 */
public class SystemSet extends Activity implements BaseActivity,
		View.OnClickListener {

	private RelativeLayout rl_clean;
	private RelativeLayout rl_logistics;
	private ImageView logisticsCheckbox;
	private RelativeLayout rl_promotion;
	private ImageView promotionCheckbox;
	private RelativeLayout rl_update;
	private TextView headTitle;
	/**
	 * Index 0 stands for updateMode true and index 1 for false; initData and the dialog both rely
	 * on this order.
	 */
	private String[] updateType = { "自动", "手动" };
	private TextView updateStyle;

	// 运输模式
	private boolean logisticsFlag = true;

	// 是否推送消息
	private boolean promotionFlag = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_set);

		// initView must run first, because every later step dereferences the views it looks up.
		initView();
		initViewData();
		initData();
		initEvent();
	}

	@Override
	public void initData() {
		SharedPreferences sp = getSharedPreferences("DigitalPrint6.0", MODE_PRIVATE);

		// A missing key reads as true, so with nothing stored both checkboxes show on and the
		// update label shows "自动".
		logisticsFlag = sp.getBoolean("logisticsMode", true);
		promotionFlag = sp.getBoolean("promotionMode", true);
		updateStyle.setText(updateType[sp.getBoolean("updateMode", true) ? 0 : 1]);

		if (logisticsFlag) {
			logisticsCheckbox.setBackgroundResource(R.drawable.global_checkbox_on);
		} else {
			logisticsCheckbox.setBackgroundResource(R.drawable.global_checkbox_off);
		}

		if (promotionFlag) {
			promotionCheckbox.setBackgroundResource(R.drawable.global_checkbox_on);
		} else {
			promotionCheckbox.setBackgroundResource(R.drawable.global_checkbox_off);
		}
	}

	@Override
	public void initView() {
		headTitle = (TextView) findViewById(R.id.head_title);
		rl_clean = (RelativeLayout) findViewById(R.id.rl_clean);
		rl_logistics = (RelativeLayout) findViewById(R.id.rl_logistics);
		logisticsCheckbox = (ImageView) findViewById(R.id.logisticsCheckbox);
		rl_promotion = (RelativeLayout) findViewById(R.id.rl_promotion);
		promotionCheckbox = (ImageView) findViewById(R.id.promotionCheckbox);
		rl_update = (RelativeLayout) findViewById(R.id.rl_update);
		updateStyle = (TextView) findViewById(R.id.updateStyle);
	}

	@Override
	public void initViewData() {
		headTitle.setText("系统设置");
	}

	@Override
	public void initEvent() {
		rl_clean.setOnClickListener(this);
		rl_logistics.setOnClickListener(this);
		rl_promotion.setOnClickListener(this);
		rl_update.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// 清除缓存
		if (v == rl_clean) {
			// The boolean returned by UserUtil.delAllFile picks the toast: true gives the
			// completion message, false the message that there is nothing to clear.
			boolean isSuccess = UserUtil.delAllFile(Environment.getExternalStorageDirectory() + "/DigitalPrint6.0");

			if (isSuccess) {
				ToastUtil.show(this, "清除缓存完成！");
			} else {
				ToastUtil.show(this, "暂不需要清除缓存！");
			}
		}

		// 运输方式
		else if (v == rl_logistics) {
			// Flag, image and stored value change together; commit writes before the handler
			// returns, so the next initData reads the new value.
			if (logisticsFlag) {
				logisticsFlag = false;
				logisticsCheckbox.setBackgroundResource(R.drawable.global_checkbox_off);
				SharedPreferences.Editor editor = getSharedPreferences("DigitalPrint6.0", MODE_PRIVATE)
						.edit();
				editor.putBoolean("logisticsMode", false);
				editor.commit();
			} else {
				logisticsFlag = true;
				logisticsCheckbox.setBackgroundResource(R.drawable.global_checkbox_on);
				SharedPreferences.Editor editor = getSharedPreferences("DigitalPrint6.0", MODE_PRIVATE)
						.edit();
				editor.putBoolean("logisticsMode", true);
				editor.commit();
			}
		}

		// 是否推送消息
		else if (v == rl_promotion) {
			// Same toggle pattern as the logistics row, on the promotionMode key.
			if (promotionFlag) {
				promotionFlag = false;
				promotionCheckbox.setBackgroundResource(R.drawable.global_checkbox_off);
				SharedPreferences.Editor editor = getSharedPreferences("DigitalPrint6.0", MODE_PRIVATE)
						.edit();
				editor.putBoolean("promotionMode", false);
				editor.commit();
			} else {
				promotionFlag = true;
				promotionCheckbox.setBackgroundResource(R.drawable.global_checkbox_on);
				SharedPreferences.Editor editor = getSharedPreferences("DigitalPrint6.0", MODE_PRIVATE)
						.edit();
				editor.putBoolean("promotionMode", true);
				editor.commit();
			}
		}

		// 升级方式
		else if (v == rl_update) {
			// The dialog opens with the stored updateMode checked ("自动" when none is stored).
			new AlertDialog.Builder(this)
					.setTitle("请选择")
					.setIcon(android.R.drawable.ic_dialog_info)
					.setSingleChoiceItems(updateType, getSharedPreferences("DigitalPrint6.0", MODE_PRIVATE)
							.getBoolean("updateMode", true) ? 0 : 1,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// which is the tapped row index, and the label is set from
									// that same index; for example, tapping "手动" (1) shows it and
									// stores false.
									if (which == 0) {
										updateStyle.setText(updateType[which]);
										SharedPreferences.Editor editor = getSharedPreferences("DigitalPrint6.0", MODE_PRIVATE).edit();
										editor.putBoolean("updateMode", true);
										editor.commit();
									} else {
										updateStyle.setText(updateType[which]);
										SharedPreferences.Editor editor = getSharedPreferences("DigitalPrint6.0", MODE_PRIVATE).edit();
										editor.putBoolean("updateMode", false);
										editor.commit();
									}
									// Dismissing here closes the dialog on the first pick; the
									// negative button has a null listener and only closes it.
									dialog.dismiss();
								}
							}).setNegativeButton("取消", null).show();
		}
	}
}
