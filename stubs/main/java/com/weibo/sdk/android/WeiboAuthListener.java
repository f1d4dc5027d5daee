// Stand-in for the Sina Weibo SDK 2.x (com.weibo.sdk.android), which no registry serves:
// only the members this app calls. The listener that receives the result of Weibo.authorize.
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {

	/**
	 * 授权成功, values 含 access_token, expires_in, uid
	 */
	void onComplete(Bundle values);

	void onError(WeiboDialogError e);

	void onCancel();

	void onWeiboException(WeiboException e);
}
