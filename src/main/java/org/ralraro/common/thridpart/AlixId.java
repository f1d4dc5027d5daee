package org.ralraro.common.thridpart;

/**
 * 回调标识.
 *
 */
public final class AlixId {
    /** 基准回调标识 */
    public static final int BASE_ID = 0;
    /** 支付回调 */
    public static final int RQF_PAY = BASE_ID + 1;
    /** 是否安装支付宝插件 */
    public static final int RQF_INSTALL_CHECK = BASE_ID + 2;
}
