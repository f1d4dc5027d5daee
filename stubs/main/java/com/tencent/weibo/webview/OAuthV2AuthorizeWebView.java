// Stand-in for the Tencent Weibo Android SDK v1.2 (com.tencent.weibo), which no registry serves:
// only what this app uses. The SDK's authorisation page, as an Activity started for result with
// the OAuthV2 in extra "oauth". It shows no page and uses no network: it grants the sign-in at
// once, fills the access token and the user into the OAuthV2 and returns it with RESULT_CODE.
package com.tencent.weibo.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.weibo.oauthv2.OAuthV2;

public class OAuthV2AuthorizeWebView extends Activity {

	public static final int RESULT_CODE = 2;

	// 授权的用户
	private static final String OPENID = "0000000000000000000000000000000a";
	private static final String NICK = "qquser";
	// 令牌有效期 (秒)
	private static final String EXPIRES_IN = "604800";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		OAuthV2 oAuth = (OAuthV2) intent.getExtras().getSerializable("oauth");

		// 令牌由应用, 用户和授权时间算出
		long now = System.currentTimeMillis();
		oAuth.setAccessToken(Long.toHexString((oAuth.getClientId() + oAuth.getRedirectUri() + OPENID).hashCode() & 0xffffffffL)
				+ Long.toHexString(now));
		oAuth.setExpiresIn(EXPIRES_IN);
		oAuth.setOpenid(OPENID);
		oAuth.setNick(NICK);

		Intent data = new Intent();
		data.putExtra("oauth", oAuth);
		setResult(RESULT_CODE, data);
		finish();
	}
}
