package org.ralraro.common.thridpart;

/**
 * 提供Partner、秘钥、卖家信息.
 *
 */
public class PartnerConfig {
    /**
     * Partner
     */
    public static final String PARTNER = "YOUR_PARTNER_ID";
    /**
     * 卖家账号
     */
    public static final String SELLER = "YOUR_SELLER_ID";
    /**
     * 商户私钥
     */
    public static final String RSA_PRIVATE = "YOUR_RSA_PRIVATE_KEY";
    /**
     * 支付宝公钥
     */
    public static final String RSA_ALIPAY_PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCaWX+zSLZwCNnSngY0qrJ3Ez6DexivG7j/8w0k 4OQbS1xJ2Ww0UBHNZYNcjLvQIkb9skIYFCtVhS2odbubiX3Y/VVxnLnwj6I8CjtnRjFDiEHynGaG 4/5ZX71tIQYhUllCVFYjwUu7Ai9R6dZZf8t4+ZZI9YDT8tawK+u2splEQwIDAQAB";

    /**
     * 支付宝插件名称
     */
    public static final String ALIPAY_PLUGIN_NAME = "alipay_plugin223_0309.apk";
}
