package org.ralraro.app.print.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Sina Weibo user from users/show: the uid and the screen name used to log in here.
 */
public class SinaUser {
	private String userId;
	private String userName;

	/**
	 * Reads "idstr" and "screen_name"; throws when either is missing.
	 */
	public SinaUser(JSONObject obj) throws JSONException {
		this.userId = obj.getString("idstr");
		this.userName = obj.getString("screen_name");
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

}
