// Stand-in for the Sina Weibo SDK 2.x (com.weibo.sdk.android), which no registry serves:
// only the members this app calls. An access token with its expiry time; no network.
package com.weibo.sdk.android;

import android.text.TextUtils;

public class Oauth2AccessToken {

	private String mAccessToken = "";
	// 过期时间 (毫秒, System.currentTimeMillis() 的时刻)
	private long mExpiresTime = 0;

	/**
	 * @param accessToken 令牌
	 * @param expiresIn 有效期 (秒)
	 */
	public Oauth2AccessToken(String accessToken, String expiresIn) {
		mAccessToken = accessToken;
		mExpiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	/**
	 * 令牌不为空且未过期
	 */
	public boolean isSessionValid() {
		return !TextUtils.isEmpty(mAccessToken) && mExpiresTime != 0 && System.currentTimeMillis() < mExpiresTime;
	}

	public String getToken() {
		return mAccessToken;
	}

	public long getExpiresTime() {
		return mExpiresTime;
	}
}
