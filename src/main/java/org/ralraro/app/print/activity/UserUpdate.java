/*
 * Checks the server's version and offers a download. initData shows a progress dialog and runs
 * UserUptateTask, and getVersionResult compares the returned version name with the app's own
 * string resource. The download button stays hidden unless the names differ, and pressing it hands
 * the update path to whatever handles ACTION_VIEW.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.ralraro.app.R;
import org.ralraro.app.print.bean.Version;
import org.ralraro.app.print.task.UserUptateTask;
import org.ralraro.common.util.ToastUtil;
import org.ralraro.common.view.BaseActivity;

/**
 * 版本更新: 取服务器上的版本, 与本机版本不同时显示新版本的说明和下载按钮
 */
public class UserUpdate extends Activity implements BaseActivity,
		View.OnClickListener {

	private TextView headTitle;
	private TextView updateVersion;
	private TextView updateInfo;
	private Button updateBtn;
	private Version version;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_update);
		initView();
		initViewData();
		initData();
		initEvent();
	}

	@Override
	public void initData() {
		mProgressDialog = ProgressDialog.show(this, "请稍等", "获取版本信息中...");
		UserUptateTask task = new UserUptateTask(this);
		task.execute();
	}

	@Override
	public void initView() {
		headTitle = (TextView) findViewById(R.id.head_title);
		updateVersion = (TextView) findViewById(R.id.updateVersion);
		updateInfo = (TextView) findViewById(R.id.updateInfo);
		updateBtn = (Button) findViewById(R.id.updateBtn);
	}

	@Override
	public void initViewData() {
		headTitle.setText("版本更新");
		// 有新版本时才显示
		updateBtn.setVisibility(View.GONE);
	}

	@Override
	public void initEvent() {
		updateBtn.setOnClickListener(this);
	}

	public void getVersionResult(Version result) {
		mProgressDialog.dismiss();
		if (result == null) {
			ToastUtil.show(this, "获取版本信息失败！");
			finish();
		} else {
			version = result;
			// 本机版本名与服务器版本名 (<name>) 写法相同
			String versionName = getString(R.string.global_version_name);
			// Exact string comparison, not ordering: any difference, even a lower server version,
			// counts as a new one.
			if (versionName.equals(result.getVersionName())) {
				updateVersion.setText("当前已是最新版本：" + versionName);
			} else {
				updateVersion.setText("发现新版本：" + result.getVersionName()
						+ (result.isMustUpdate() ? "（必须更新）" : ""));
				updateInfo.setText(result.getInfo());
				// version is assigned above before the button becomes visible, so onClick always
				// has a non-null version.
				updateBtn.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == updateBtn) {
			// 下载地址交给浏览器
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(version.getUpdatePath()));
			// Any app that handles ACTION_VIEW for this URI opens it.
			startActivity(intent);
		}
	}

}
