// Stand-in for the Tencent Weibo Android SDK v1.2 (com.tencent.weibo), which no registry serves:
// only the members this app and the other stand-ins call. The OAuth 2 credentials of one sign-in:
// the app's client id/secret going in, the access token and the user's openid/nick coming back.
package com.tencent.weibo.oauthv2;

import java.io.Serializable;

public class OAuthV2 implements Serializable {

	private static final long serialVersionUID = 1L;

	private String redirectUri;
	private String clientId;
	private String clientSecret;
	private String accessToken;
	private String expiresIn;
	private String openid;
	private String nick;

	public OAuthV2(String redirectUri) {
		this.redirectUri = redirectUri;
	}

	public String getRedirectUri() {
		return redirectUri;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public void setExpiresIn(String expiresIn) {
		this.expiresIn = expiresIn;
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}
}
