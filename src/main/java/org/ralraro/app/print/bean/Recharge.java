package org.ralraro.app.print.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of a recharge: the status the server answered and the balance (money) after it. Built
 * from the JSON reply of a card recharge, or filled in by the Alipay top-up parser.
 */
public class Recharge {
	private String status;
	private String money;

	public Recharge() {

	}

	/**
	 * Reads "status" and "blance", the same names the Alipay top-up reply uses; throws when
	 * either is missing.
	 */
	public Recharge(JSONObject obj) throws JSONException {
		this.status = obj.getString("status");
		this.money = obj.getString("blance");
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

}
