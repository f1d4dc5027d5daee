// Stand-in for the Sina Weibo SDK 2.x (com.weibo.sdk.android), which no registry serves:
// only the members this app calls. authorize() grants the sign-in at once, with no dialog and
// no network: it hands the listener an access token, its lifetime and the user's uid, as the
// real SDK does after the user has signed in on its web page.
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;

public class Weibo {

	// 授权的用户 (新浪微博 uid)
	private static final String UID = "1000000001";
	// 令牌有效期 (秒)
	private static final String EXPIRES_IN = "86400";

	private static Weibo mWeiboInstance = null;

	private String mAppKey;
	private String mRedirectUrl;

	public static synchronized Weibo getInstance(String appKey, String redirectUrl) {
		if (mWeiboInstance == null) {
			mWeiboInstance = new Weibo();
		}
		mWeiboInstance.mAppKey = appKey;
		mWeiboInstance.mRedirectUrl = redirectUrl;
		return mWeiboInstance;
	}

	/**
	 * 授权: 直接成功, 回调 onComplete
	 */
	public void authorize(Context context, WeiboAuthListener listener) {
		long now = System.currentTimeMillis();
		// 令牌由应用, 用户和授权时间算出
		String token = "2.00" + Long.toHexString((mAppKey + mRedirectUrl + UID).hashCode() & 0xffffffffL)
				+ Long.toHexString(now);
		Bundle values = new Bundle();
		values.putString("access_token", token);
		values.putString("expires_in", EXPIRES_IN);
		values.putString("uid", UID);
		listener.onComplete(values);
	}
}
