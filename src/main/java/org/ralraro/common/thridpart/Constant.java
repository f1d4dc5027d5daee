/*
 * Holds a single HTTPS server URL as a public static constant.
 */
package org.ralraro.common.thridpart;

public class Constant {

    public static final String server_url = "https://msp.alipay.com/x.htm";
}
