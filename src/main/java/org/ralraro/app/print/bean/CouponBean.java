package org.ralraro.app.print.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to checking a discount code for an order: status is "failed" when the code is refused,
 * and message is the text to show the user either way.
 */
public class CouponBean {
	private String status;
	private String message;

	/**
	 * Reads "status" and "message"; throws when either is missing.
	 */
	public CouponBean(JSONObject obj) throws JSONException {
		// Compare status with "failed" using equals, since it is a free string from the reply.
		this.status = obj.getString("status");
		this.message = obj.getString("message");
	}

	public String getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

}
