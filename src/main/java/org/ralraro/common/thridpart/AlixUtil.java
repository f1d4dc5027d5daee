package org.ralraro.common.thridpart;

/**
 * 支付宝插件的订单信息和结果串: resultStatus={9000};memo={...};result={...}, 9000 为已支付
 */
public class AlixUtil {

	/**
	 * 插件的订单信息
	 */
	public static String getOrderInfo(String tradeNo, String subject, String body, String totalFee) {
		return "partner=\"" + PartnerConfig.PARTNER + "\""
				+ "&seller=\"" + PartnerConfig.SELLER + "\""
				+ "&out_trade_no=\"" + tradeNo + "\""
				+ "&subject=\"" + subject + "\""
				+ "&body=\"" + body + "\""
				+ "&total_fee=\"" + totalFee + "\"";
	}

	public static boolean isPaid(String strRet) {
		return "9000".equals(strRet.substring(strRet.indexOf("resultStatus={") + 14, strRet.indexOf("};memo=")));
	}

	/**
	 * 结果串里 result={...} 的内容, 交给服务器确认
	 */
	public static String getResult(String strRet) {
		return strRet.substring(strRet.indexOf("result={") + 8, strRet.lastIndexOf("}"));
	}
}
