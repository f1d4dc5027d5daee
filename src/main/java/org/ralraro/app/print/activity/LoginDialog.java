/*
 * Dialog owned by a LoginSet that serves as both its context and its callback target. It inflates
 * login_dialog and listens on both of its buttons itself. On submit it passes the user name and
 * password to dialogSubmit; on cancel it calls dialogCancle.
 */
package org.ralraro.app.print.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.ralraro.app.R;

/**
 * 账号登录设置对话框: 填写用户名和密码, 由 LoginSet 保存
 */
public class LoginDialog extends Dialog implements View.OnClickListener {

	private LoginSet loginSet;
	private EditText userName;
	private EditText passWord;
	private Button submit;
	private Button cancel;

	public LoginDialog(LoginSet context, int theme) {
		super(context, theme);
		this.loginSet = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_dialog);
		userName = (EditText) findViewById(R.id.userName);
		passWord = (EditText) findViewById(R.id.passWord);
		submit = (Button) findViewById(R.id.submit);
		cancel = (Button) findViewById(R.id.cancel);
		submit.setOnClickListener(this);
		cancel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == submit) {
			// Both values are trimmed and may be empty; this dialog does no checking before
			// handing them on.
			String userNameStr = userName.getText().toString().trim();
			String passWordStr = passWord.getText().toString().trim();
			// LoginSet 保存后关闭对话框
			loginSet.dialogSubmit(userNameStr, passWordStr);
		} else if (v == cancel) {
			loginSet.dialogCancle();
		}
	}

}
