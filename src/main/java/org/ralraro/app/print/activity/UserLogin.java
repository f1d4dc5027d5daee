/*
 * Logs the user in either by phone or by user name and password, choosing the mode from loginMode
 * stored in the "DigitalPrint6.0" preferences. initData reads the saved mode and credentials and
 * hides the fields that mode does not use. On submit, onClick builds the request for the chosen
 * mode, shows a progress dialog and starts an async task, handing it this activity and the tag
 * "UserLogin". loginResult handles the outcome: it dismisses the dialog, and on success it saves
 * the credentials and a new session id, sets the app-wide login flag and finishes with RESULT_OK.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.StringBody;
import org.ralraro.app.R;
import org.ralraro.app.print.PrintApplication;
import org.ralraro.app.print.task.LoginByNameTask;
import org.ralraro.app.print.task.LoginByPhoneTask;
import org.ralraro.app.print.util.BusinessLogicUtil;
import org.ralraro.app.print.util.Urls;
import org.ralraro.common.util.ToastUtil;
import org.ralraro.common.view.BaseActivity;

/**
 * @ClassName: UserLogin
 */
public class UserLogin extends Activity implements BaseActivity, OnClickListener {

	private TextView tvLoginByPhone;
	private LinearLayout ll_userName, ll_passWord;
	private EditText userName, passWord;
	private String userNameStr, passWordStr;
	private Button submit, cancel;
	private ProgressDialog progressDialog;
	private PrintApplication app;
	/**
	 * A value of 0 means login by phone and 1 means login by user name and password. Any other
	 * value leaves every input shown, and submit then only calls dismiss on the dialog.
	 */
	private int loginMode = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_login);
		initView();
		initViewData();
		initData();
		initEvent();
	}

	@Override
	public void initData() {
		app = (PrintApplication) getApplication();
		SharedPreferences sp = getSharedPreferences("DigitalPrint6.0", Activity.MODE_PRIVATE);
		// A missing key defaults to 1, so when nothing is stored yet the name and password fields
		// are shown.
		loginMode = sp.getInt("loginMode", 1);
		userName.setText(sp.getString("userName", ""));
		passWord.setText(sp.getString("passWord", ""));
		// Mode 0 hides both input rows and mode 1 hides the phone-login label. The fields are
		// filled from preferences in either mode.
		if (loginMode == 0) {
			ll_userName.setVisibility(View.GONE);
			ll_passWord.setVisibility(View.GONE);
		} else if (loginMode == 1) {
			tvLoginByPhone.setVisibility(View.GONE);
		}
	}

	@Override
	public void initView() {
		tvLoginByPhone = (TextView) findViewById(R.id.tvLoginByPhone);
		ll_userName = (LinearLayout) findViewById(R.id.ll_userName);
		ll_passWord = (LinearLayout) findViewById(R.id.ll_passWord);
		userName = (EditText) findViewById(R.id.userName);
		passWord = (EditText) findViewById(R.id.passWord);
		submit = (Button) findViewById(R.id.submit);
		cancel = (Button) findViewById(R.id.cancel);
	}

	@Override
	public void initViewData() {
	}

	@Override
	public void initEvent() {
		submit.setOnClickListener(this);
		cancel.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if (v == submit) {
			if (loginMode == 0) {
				// The dialog is shown before the request is built, so the catch block dismisses it
				// if building the request or starting the task throws.
				try {
					progressDialog = ProgressDialog.show(UserLogin.this, "请稍等", "用户登录中...");
					String url = Urls.userLoginByPhone();
					Map<String, String> map = BusinessLogicUtil.genLogin189Xml(this);
					LoginByPhoneTask task = new LoginByPhoneTask(UserLogin.this, map, "UserLogin");
					task.execute(url);
				} catch (Exception e) {
					e.printStackTrace();
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
				}
			} else if (loginMode == 1) {
				// Because of trim(), input made only of spaces counts as empty and is rejected
				// below.
				userNameStr = userName.getText().toString().trim();
				passWordStr = passWord.getText().toString().trim();
				if (userNameStr == null || "".equals(userNameStr)) {
					ToastUtil.show(this, "用户名不能为空！");
				} else if (passWordStr == null || "".equals(passWordStr)) {
					ToastUtil.show(this, "密码不能为空！");
				} else {
					try {
						String xml = BusinessLogicUtil.genLoginRegXml(userNameStr, passWordStr);
						// The XML goes out as a UTF-8 multipart part named "param". execute then
						// receives an empty string, unlike the phone path, which passes a URL from
						// Urls.
						StringBody sb = new StringBody(xml, Charset.forName("UTF-8"));
						HashMap<String, ContentBody> hm = new HashMap<String, ContentBody>();
						hm.put("param", sb);
						progressDialog = ProgressDialog.show(UserLogin.this, "请稍等", "用户登录中...");
						LoginByNameTask task = new LoginByNameTask(UserLogin.this, hm, "UserLogin");
						task.execute("");
					} catch (Exception e) {
						e.printStackTrace();
						if (progressDialog != null) {
							progressDialog.dismiss();
						}
					}
				}

			} else {
				progressDialog.dismiss();
			}
		} else if (v == cancel) {
			finish();
		}
	}

	public void loginResult(boolean isLogin) {
		// progressDialog is null if submit never showed a dialog.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		if (isLogin) {
			SharedPreferences sp = getSharedPreferences("DigitalPrint6.0", Activity.MODE_PRIVATE);
			Editor editor = sp.edit();
			// userNameStr and passWordStr are set only in mode 1. After a phone login they still
			// hold the values from the last name login, or null if there was none.
			editor.putString("userName", userNameStr);
			editor.putString("passWord", passWordStr);
			// Each successful login replaces any earlier sessionId with a new value from
			// getRandomSeed(11).
			editor.putString("sessionId", BusinessLogicUtil.getRandomSeed(11));
			// commit() writes synchronously, so the values are stored before the activity
			// finishes.
			editor.commit();
			app.setLogin(true);
			ToastUtil.show(UserLogin.this, "登录成功！");
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		} else {
			ToastUtil.show(UserLogin.this, "登录失败！");
		}
	}
}
