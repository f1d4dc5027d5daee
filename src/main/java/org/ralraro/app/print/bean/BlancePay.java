package org.ralraro.app.print.bean;

/**
 * Result of paying an order from the account balance: status is true when the server answered ok,
 * rspInfo is its message and blance the balance left.
 */
public class BlancePay {
	private boolean status;
	private String rspInfo;
	/**
	 * The remaining balance is kept as the reply's text, not parsed into a number.
	 */
	private String blance;

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getRspInfo() {
		return rspInfo;
	}

	public void setRspInfo(String rspInfo) {
		this.rspInfo = rspInfo;
	}

	public String getBlance() {
		return blance;
	}

	public void setBlance(String blance) {
		this.blance = blance;
	}

}
