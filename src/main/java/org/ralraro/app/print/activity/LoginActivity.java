/*
 * Login screen with four routes in: account name and password, phone, Sina Weibo and Tencent
 * Weibo. Each click handler records its route in loginType, and most show a progress dialog and
 * start a background task. loginResult and getSinaUserDetail receive an outcome and dismiss that
 * dialog. Both Weibo routes first get a nickname and open id from the provider and ask the user to
 * confirm before starting a LoginByWeiBoTask. On success the application is marked logged in,
 * RESULT_OK is set and the screen finishes.
 */
package org.ralraro.app.print.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.weibo.api.UserAPI;
import com.tencent.weibo.oauthv2.OAuthV2;
import com.tencent.weibo.webview.OAuthV2AuthorizeWebView;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.StringBody;
import org.json.JSONException;
import org.json.JSONObject;
import org.ralraro.app.R;
import org.ralraro.app.print.PrintApplication;
import org.ralraro.app.print.bean.SinaUser;
import org.ralraro.app.print.task.LoginByNameTask;
import org.ralraro.app.print.task.LoginByPhoneTask;
import org.ralraro.app.print.task.LoginByWeiBoTask;
import org.ralraro.app.print.task.SinaUserTask;
import org.ralraro.app.print.util.BusinessLogicUtil;
import org.ralraro.app.print.util.Urls;
import org.ralraro.common.util.AccessTokenKeeper;
import org.ralraro.common.util.ToastUtil;
import org.ralraro.common.view.BaseActivity;

public class LoginActivity extends Activity implements BaseActivity, View.OnClickListener {

	/**
	 * 1、账号登录
	 */
	private int loginType = -99;
	// 用户名
	private EditText userName;
	// 密码
	private EditText passWord;
	/**
	 * Trimmed copies of the two fields, taken when the account button is clicked, so that
	 * loginResult can save the same values after the task has finished.
	 */
	private String userNameStr, passWordStr;

	// 手机登录
	private Button phoneBtn;
	// 登录
	private Button loginBtn;

	// 新浪微博
	private RelativeLayout rl_sina;

	// 腾讯微博
	private RelativeLayout rl_tencent;

	/**
	 * Set in initData; loginResult calls setLogin(true) on it after a successful login.
	 */
	private PrintApplication app;

	/**
	 * 进度条
	 */
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// initView must run before initEvent, because initEvent sets listeners on the views that
		// initView looks up; run the other way round, they would still be null.
		initView();
		initData();
		initEvent();
	}

	@Override
	public void initData() {
		// The cast only works if the manifest declares PrintApplication as the application class;
		// otherwise it throws ClassCastException.
		app = (PrintApplication) getApplication();
	}

	@Override
	public void initView() {
		userName = (EditText) findViewById(R.id.userName);
		passWord = (EditText) findViewById(R.id.passWord);
		loginBtn = (Button) findViewById(R.id.loginBtn);
		phoneBtn = (Button) findViewById(R.id.phoneBtn);
		rl_sina = (RelativeLayout) findViewById(R.id.rl_sina);
		rl_tencent = (RelativeLayout) findViewById(R.id.rl_tencent);
	}

	@Override
	public void initViewData() {
	}

	/**
	 * 登录
	 */
	public void loginResult(boolean isLogin) {
		// The dialog is null if no route has shown one yet; whichever route started the login, its
		// dialog is closed here.
		if (progressDialog != null)
			progressDialog.dismiss();
		if (isLogin) {
			// Only the account route (loginType 1) stores credentials; the phone and Weibo routes
			// only mark the application as logged in.
			if (loginType == 1) {
				// 保存用户名和密码
				SharedPreferences.Editor editor = getSharedPreferences("DigitalPrint6.0", MODE_PRIVATE).edit();
				editor.putString("userName", userNameStr);
				editor.putString("passWord", passWordStr);
				// A fresh sessionId comes from BusinessLogicUtil.getRandomSeed(11) on each
				// successful account login.
				editor.putString("sessionId", BusinessLogicUtil.getRandomSeed(11));
				editor.commit();
			}
			app.setLogin(true);
			ToastUtil.show(LoginActivity.this, "登录成功！");
			Intent intent = new Intent();
			// An empty intent with RESULT_OK tells a caller waiting for a result that login
			// succeeded, and finish then closes this screen.
			setResult(RESULT_OK, intent);
			finish();
		} else {
			ToastUtil.show(LoginActivity.this, "登录失败！");
		}
	}

	@Override
	public void initEvent() {
		loginBtn.setOnClickListener(this);
		phoneBtn.setOnClickListener(this);
		rl_sina.setOnClickListener(this);
		rl_tencent.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		/**
		 * 账号登录
		 */
		if (v == loginBtn) {
			// loginType is set before the fields are checked, so even a rejected attempt with
			// empty fields changes it.
			loginType = 1;
			userNameStr = userName.getText().toString().trim();
			passWordStr = passWord.getText().toString().trim();
			// Input made only of spaces is empty after trim and is rejected with a toast, with no
			// request sent.
			if (userNameStr != null && !"".equals(userNameStr)) {
				if (passWordStr != null && !"".equals(passWordStr)) {
					try {
						String xml = BusinessLogicUtil.genLoginRegXml(userNameStr, passWordStr);
						// The generated XML is sent as a UTF-8 multipart body under the form key
						// "param".
						StringBody sb = new StringBody(xml, Charset.forName("UTF-8"));
						HashMap<String, ContentBody> hm = new HashMap<String, ContentBody>();
						hm.put("param", sb);
						progressDialog = ProgressDialog.show(LoginActivity.this, "请稍等", "用户登录中...");
						LoginByNameTask task = new LoginByNameTask(LoginActivity.this, hm, "LoginActivity");
						task.execute("");
					} catch (Exception e) {
						e.printStackTrace();
						if (progressDialog != null)
							progressDialog.dismiss();
					}
				} else {
					ToastUtil.show(this, "密码不能为空！");
				}
			} else {
				ToastUtil.show(this, "用户名不能为空！");
			}
			/**
			 * 手机登录
			 */
		} else if (v == phoneBtn) {
			try {
				loginType = 2;
				progressDialog = ProgressDialog.show(LoginActivity.this, "请稍等", "用户登录中...");
				String url = Urls.userLoginByPhone();
				// The phone route needs no typed input: its parameters come from genLogin189Xml
				// with this activity as context, and they are posted to Urls.userLoginByPhone().
				Map<String, String> map = BusinessLogicUtil.genLogin189Xml(LoginActivity.this);
				LoginByPhoneTask task = new LoginByPhoneTask(LoginActivity.this, map, "LoginActivity");
				task.execute(url);
			} catch (Exception e) {
				e.printStackTrace();
				if (progressDialog != null)
					progressDialog.dismiss();
			}
			/**
			 * 新浪微博登录
			 */
		} else if (v == rl_sina) {
			loginType = 3;
			// authorize opens the provider's sign-in UI, and its outcome comes back through
			// AuthDialogListener rather than onActivityResult.
			mWeibo = Weibo.getInstance(CONSUMER_KEY, REDIRECT_URL);
			mWeibo.authorize(LoginActivity.this, new AuthDialogListener());
			/**
			 * 腾讯微博登录
			 */
		} else if (v == rl_tencent) {
			loginType = 4;
			// The OAuthV2 object carries the redirect URL and the client credentials into the web
			// view through the "oauth" extra; request code 2 is the one onActivityResult checks
			// for.
			qqoAuth = new OAuthV2("http://www.tencent.com/zh-cn/index.shtml");
			qqoAuth.setClientId("YOUR_QQ_CLIENT_ID");
			qqoAuth.setClientSecret("YOUR_QQ_CLIENT_SECRET");
			Intent i = new Intent(LoginActivity.this, OAuthV2AuthorizeWebView.class);
			i.putExtra("oauth", qqoAuth);
			startActivityForResult(i, 2);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2 together with the web view's RESULT_CODE is handled; any other
		// result passes through to super and nothing more.
		if (requestCode == 2 && resultCode == OAuthV2AuthorizeWebView.RESULT_CODE) {
			// The web view returns the OAuthV2 object after authorisation, and it replaces the one
			// sent in.
			qqoAuth = (OAuthV2) data.getExtras().getSerializable("oauth");
			UserAPI userAPI = new UserAPI("2.a");
			String info = null;
			try {
				info = userAPI.info(qqoAuth, "json");
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// The connection is shut down whether or not info succeeded, because the exception
			// above is caught.
			userAPI.shutdownConnection();
			if (info == null) {
				ToastUtil.show(LoginActivity.this, "认证失败！");
				return;
			}
			try {
				// The reply must hold a "data" object. Missing openid or nick keys do not fail
				// here, because optString gives an empty string.
				JSONObject jobj = new JSONObject(info).getJSONObject("data");
				openid = jobj.optString("openid");
				nick = jobj.optString("nick");
			} catch (JSONException e) {
				ToastUtil.show(LoginActivity.this, "认证失败！");
				e.printStackTrace();
				return;
			}

			// 弹出提示
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
			alertBuilder.setTitle("爱冲印");
			alertBuilder.setMessage("腾讯用户登录爱冲印？");
			// The listener reads the nick and openid fields when the button is pressed, so they
			// must be set before the dialog is shown.
			alertBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("nickname", nick);
					map.put("openId", openid);
					// Both Weibo routes post the same keys, nickname and openId; only the URL
					// differs, Urls.qqLogin() here and Urls.sinaLogin() for Sina.
					String url = Urls.qqLogin();
					progressDialog = ProgressDialog.show(LoginActivity.this, "请稍等", "用户登录中...");
					LoginByWeiBoTask task = new LoginByWeiBoTask(LoginActivity.this, map);
					task.execute(url);
				}
			});
			alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			});
			alertBuilder.show();
		}
	}

	/**
	 * 获取新浪用户信息
	 */
	public void getSinaUserDetail(SinaUser sinaUser) {
		// This closes the "获取新浪用户信息" progress dialog that AuthDialogListener shows before it
		// starts SinaUserTask.
		if (progressDialog != null)
			progressDialog.dismiss();
		// A null user means the profile fetch failed, so there is only a toast and no
		// confirmation.
		if (sinaUser == null) {
			ToastUtil.show(this, "获取新浪用户信息失败！");
		} else {
			// Stored in fields so that the confirm listener below can read them when the user
			// presses 确定.
			sinaUserName = sinaUser.getUserName();
			sinaUserId = sinaUser.getUserId();

			// 弹出提示
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
			alertBuilder.setTitle("爱冲印");
			alertBuilder.setMessage("新浪用户登录爱冲印？");
			alertBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					Map<String, String> map = new HashMap<String, String>();
					map.put("nickname", sinaUserName);
					map.put("openId", sinaUserId);
					String url = Urls.sinaLogin();
					progressDialog = ProgressDialog.show(LoginActivity.this, "请稍等", "用户登录中...");
					LoginByWeiBoTask task = new LoginByWeiBoTask(LoginActivity.this, map);
					task.execute(url);
				}
			});
			alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();
				}
			});
			alertBuilder.show();
		}
	}

	/**
	 * 腾讯微博
	 */
	String nick = null;
	/**
	 * Filled in onActivityResult from the Tencent reply and read by that confirmation's 确定
	 * handler.
	 */
	String openid = null;
	private OAuthV2 qqoAuth;

	/**
	 * 新浪微博
	 */
	private static final String CONSUMER_KEY = "YOUR_SINA_APP_KEY";
	/**
	 * Passed with CONSUMER_KEY to Weibo.getInstance; CONSUMER_KEY is also used to build the user
	 * detail URL.
	 */
	private static final String REDIRECT_URL = "http://www.sina.com";
	private String sinaUserName;
	private String sinaUserId;
	private Weibo mWeibo;
	/**
	 * Static and public, so it outlives this activity instance; it is replaced on each completed
	 * Sina authorisation.
	 */
	public static Oauth2AccessToken accessToken;

	class AuthDialogListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// The Bundle from the SDK supplies the token, its expiry and the user's uid; all three
			// are read as strings.
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			String uid = values.getString("uid");
			accessToken = new Oauth2AccessToken(token, expires_in);

			// With an invalid session, no token is saved and no profile is fetched.
			if (accessToken.isSessionValid()) {
				/** save this token */
				AccessTokenKeeper.keepAccessToken(LoginActivity.this, accessToken);
				/** get user info */
				progressDialog = ProgressDialog.show(LoginActivity.this, "请稍等", "认证成功,获取新浪用户信息...");
				Map<String, String> map = new HashMap<String, String>();
				map.put("source", CONSUMER_KEY);
				map.put("access_token", token);
				map.put("uid", uid);
				// The profile URL is built from the app key, the token and the uid; SinaUserTask
				// receives this activity.
				String url = Urls.sinaUserDetail(CONSUMER_KEY, token, uid);
				SinaUserTask task = new SinaUserTask(LoginActivity.this);
				task.execute(url);
			}
		}

		@Override
		public void onError(WeiboDialogError e) {
			// The error, cancel and exception callbacks only show a long toast; loginType stays 3
			// and no login is attempted.
			Toast.makeText(getApplicationContext(), "Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}

		@Override
		public void onCancel() {
			Toast.makeText(getApplicationContext(), "Auth cancel", Toast.LENGTH_LONG).show();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Toast.makeText(getApplicationContext(), "Auth exception : " + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

}
