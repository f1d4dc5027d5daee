/*
 * Settings screen that picks the default login mode, stored as int "loginMode" in the
 * "DigitalPrint6.0" preferences: 0 is the 189 phone login and 1 is account login. The check images
 * mirror the mode. Choosing phone saves at once. Choosing account opens a LoginDialog, and only
 * dialogSubmit, which saves the mode together with the entered name and password, completes that
 * change; dialogCancle leaves the mode as it was.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.ralraro.app.R;
import org.ralraro.common.view.BaseActivity;

public class LoginSet extends Activity implements BaseActivity,View.OnClickListener{
	
	/**
	 * Replaced from preferences in initData before any click can read it.
	 */
	private int loginMode = -99;
	private TextView headTitle;
	
	/**
	 * 189手机登录
	 */
	private RelativeLayout rl_phone;
	
	/**
	 * 账号登录
	 */
	private RelativeLayout rl_account;
	
	private ImageView phoneCheck,accountCheck;
	
	private LoginDialog loginDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_set);
		initView();	
		// initViewData and initData both use views found by initView, so initView has to come
		// first.
		initViewData();
		initData();
		initEvent();
	}

	@Override
	public void initData() {
		SharedPreferences settings = getSharedPreferences("DigitalPrint6.0",MODE_PRIVATE);
		// A missing key gives 1, so on first run the account option shows as selected.
		loginMode = settings.getInt("loginMode", 1);
		// Any value other than 0 is shown as account login.
		if(loginMode == 0){
			//189手机登录
			phoneCheck.setBackgroundResource(R.drawable.global_radiobutton_on);
			accountCheck.setBackgroundResource(R.drawable.global_radiobutton_off);
		}else{
			//账号登录
			phoneCheck.setBackgroundResource(R.drawable.global_radiobutton_off);
			accountCheck.setBackgroundResource(R.drawable.global_radiobutton_on);
		}
	}

	@Override
	public void initView() {
		headTitle = (TextView) findViewById(R.id.head_title);
		
		rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
		rl_account = (RelativeLayout) findViewById(R.id.rl_account);
		phoneCheck = (ImageView) findViewById(R.id.phoneCheck);
		accountCheck = (ImageView) findViewById(R.id.accountCheck);
	}

	@Override
	public void initViewData() {
		headTitle.setText("登录设置");
	}

	@Override
	public void initEvent() {
		rl_phone.setOnClickListener(this);
		rl_account.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		//189手机登录
		if(v == rl_phone){
			// This acts only when the mode is 1; clicking phone while it is already selected
			// changes nothing.
			if(loginMode == 1){
				loginMode = 0;
				phoneCheck.setBackgroundResource(R.drawable.global_radiobutton_on);
				accountCheck.setBackgroundResource(R.drawable.global_radiobutton_off);
				// 保存
				SharedPreferences.Editor editor = getSharedPreferences("DigitalPrint6.0", MODE_PRIVATE).edit();
				editor.putInt("loginMode", loginMode);
				editor.commit();
			}
			
		//账号登录
		}else if(v == rl_account){
			// Switching to account needs credentials, so the mode is not changed here; it waits
			// for dialogSubmit.
			if(loginMode == 0){
				loginDialog = new LoginDialog(LoginSet.this, R.style.dialog);
		        Window dialogWindow = loginDialog.getWindow();
		        dialogWindow.setGravity(Gravity.CENTER);
		        loginDialog.show();
			}
		}
	}
	
	/**
	 * This dismisses loginDialog, so it is meant to be called only after the account click has
	 * opened that dialog.
	 */
	public void dialogSubmit(String userName,String passWord){
		loginMode = 1;
		phoneCheck.setBackgroundResource(R.drawable.global_radiobutton_off);
		accountCheck.setBackgroundResource(R.drawable.global_radiobutton_on);
		// 保存用户名和密码
		SharedPreferences.Editor editor = getSharedPreferences("DigitalPrint6.0", MODE_PRIVATE).edit();
		editor.putInt("loginMode", loginMode);
		editor.putString("userName", userName);
		editor.putString("passWord", passWord);
		editor.commit();
		loginDialog.dismiss();
	}
	
	public void dialogCancle(){
		loginDialog.dismiss();
	}

}
