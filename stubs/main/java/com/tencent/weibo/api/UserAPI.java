// Stand-in for the Tencent Weibo Android SDK v1.2 (com.tencent.weibo), which no registry serves:
// only the members this app calls. The user API; info() answers without network, from the
// signed-in user that the (stand-in) authorisation put into the OAuthV2.
package com.tencent.weibo.api;

import org.json.JSONObject;

import com.tencent.weibo.oauthv2.OAuthV2;

public class UserAPI {

	/**
	 * @param oAuthVersion OAuth 版本 ("2.a")
	 */
	public UserAPI(String oAuthVersion) {
	}

	/**
	 * 获取自己的资料
	 * 
	 * @param format 返回数据的格式 (json)
	 */
	public String info(OAuthV2 oAuth, String format) throws Exception {
		// The format argument is ignored; the answer is always JSON.
		JSONObject result = new JSONObject();
		JSONObject data = new JSONObject();
		data.put("openid", oAuth.getOpenid());
		data.put("nick", oAuth.getNick());
		result.put("ret", 0);
		result.put("msg", "ok");
		result.put("data", data);
		return result.toString();
	}

	public void shutdownConnection() {
	}
}
