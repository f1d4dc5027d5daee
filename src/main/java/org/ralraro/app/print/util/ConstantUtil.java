/*
 * Holds static constants shared across the app: four-digit product codes kept as Strings, a page
 * size, category sort ids kept as Strings, and integer order-status codes. Nothing is computed
 * here; other classes read the fields directly. Every field is a static final primitive or String
 * with a literal value, so it is a compile-time constant and is copied into each class that reads
 * it. Changing a value therefore takes effect only after those classes are rebuilt. Because the
 * product codes and sort ids are Strings, comparing them by content needs equals() rather than ==.
 */
package org.ralraro.app.print.util;

/**
 * Declares only static constants, with no state and no methods, so there is never a reason to
 * create an instance.
 */
public class ConstantUtil {

	/** 请求参数 **/
	
	public final static String PRODUCT_ZPCY = "1000";
	public final static String PRODUCT_TAILI = "1001";
    public final static String PRODUCT_NIANLI = "1002";
    public final static String PRODUCT_ZPS = "1003";
    public final static String PRODUCT_MKB = "1004";
    public final static String PRODUCT_SJLP = "1005";
    public final static String PRODUCT_SJYSK = "1006";
    public final static String PRODUCT_SJSJL = "1007";
    public final static String PRODUCT_SJDZ = "1008";
    public final static String PRODUCT_ZPK = "1009";
    public final static String PRODUCT_KT = "1010";
    public final static String PRODUCT_BBK = "1011";
    public final static String PRODUCT_SQ = "1012";
    public final static String PRODUCT_XZ = "1013";
    public final static String PRODUCT_KPQ = "1014";
    public final static String PRODUCT_YJ = "1015";
    public final static String PRODUCT_YJXK = "1016";
    public final static String PRODUCT_JPXK = "1017";
    public final static String PRODUCT_SJBH = "1018";
    public final static String PRODUCT_NKZQ = "1019";
    public final static String PRODUCT_SMS = "1020";
    public final static String PRODUCT_QBGZ = "1021";
    public final static String PRODUCT_DZBXT = "1022";
    public final static String PRODUCT_KDDS = "1023";
    public final static String PRODUCT_SBD = "1024";
    public final static String PRODUCT_SSGJ = "1025";
    public final static String PRODUCT_TX = "1026";
    public final static String PRODUCT_DTT = "1027";
    public final static String PRODUCT_GXHB = "1028";
    public final static String PRODUCT_3DGZ = "1029";
    public final static String PRODUCT_PKZQ = "1030";
    public final static String PRODUCT_FDZB = "1031";
    public final static String PRODUCT_SFLB = "1032";
    public final static String PRODUCT_ZJZ = "1033";
    public final static String PRODUCT_ADDS = "1034";
    public final static String PRODUCT_MXP = "1035";
    public final static String PRODUCT_SNQJ = "1036";
    public final static String PRODUCT_DCCCY = "1039";
    public final static String PRODUCT_XCMKB = "1040";
    public final static String PRODUCT_XDLPH = "1041";
    public final static String PRODUCT_BFKPJ = "1042";
    public final static String PRODUCT_CWJ = "1043";
    public final static String PRODUCT_YYEXYB = "1044";
    public final static String PRODUCT_MGVSH = "1045";
    public final static String PRODUCT_KLTJ = "1046";
    public final static String PRODUCT_ZXZPQ = "1047";
    public final static String PRODUCT_LKLK = "1048";
    public final static String PRODUCT_FZ = "1049";
    public final static String PRODUCT_TBX = "1050";
    public final static String PRODUCT_MBJZP = "1051";
    public final static String PRODUCT_ZB = "1052";
    public final static String PRODUCT_PVCGL = "1053";
    public final static String PRODUCT_AYXLH = "1054";
    public final static String PRODUCT_MLZPS  = "1055";
    public final static String PRODUCT_FDZKP  = "1056";
    public final static String PRODUCT_FDZXZ  = "1057";
    public final static String PRODUCT_IPHONE = "1058";
    public final static String PRODUCT_HDDLB = "1059";
    public final static String PRODUCT_RSJDB= "1060";
    public final static String PRODUCT_XDN = "1061";
    public final static String PRODUCT_TXFFSF = "1062";
    public final static String PRODUCT_SJSL = "1063";
    public final static String PRODUCT_TXCP = "1064";
    public final static String PRODUCT_YECJ = "1065";
    public final static String PRODUCT_YZWJ = "1066";
    public final static String PRODUCT_SHYP = "1067";
    public final static String PRODUCT_MOBILE = "1068";
    public final static String PRODUCT_YDX = "1069";
    public final static String PRODUCT_BBMYYP = "1070";
    public final static String PRODUCT_71MH = "1072";
    public final static String PRODUCT_YYXK = "1073";
    public final static String PRODUCT_XJD = "1074";
    public final static String PRODUCT_GJCJ = "1078";
    public final static String PRODUCT_SJPS = "1077";
    public final static String PRODUCT_MLYGQ = "1076";
    public final static String PRODUCT_MXCP = "1081";
    public final static String PRODUCT_WKH = "1080";
    public final static String PRODUCT_WENJU = "1084";
    public final static String PRODUCT_GXTX = "1085";
    public final static String PRODUCT_SHLSQ = "1086";
    public final static String PRODUCT_JPQQ = "1087";
    public final static String PRODUCT_DZSJK = "1088";
    public final static String PRODUCT_LBB = "1089";
    public final static String PRODUCT_QQFS = "1090";
    public final static String PRODUCT_LLFYC = "1091";
    public final static String PRODUCT_JOJO = "1092";
    public final static String PRODUCT_YYEJ = "1093";
    public final static String PRODUCT_QCYP = "1094";
    public final static String PRODUCT_FZSL = "1095";
    public final static String PRODUCT_DHJ = "1096";
    public final static String PRODUCT_ZFLJZ = "1097";
    public final static String PRODUCT_PENZ = "1098";
    
    /**
     * Stored as an int, unlike the String codes above, so it can be used directly in arithmetic;
     * with 15, a list of 40 items needs three pages, the last one holding 10.
     */
    public static final int PAGE_SIZE = 15;
    
    //jpxk
    public static final String PRODUCT_JPXK_SORTID = "11359059289";
    //jpyj
    public static final String PRODUCT_JPYJ_SORTID = "11358363155";
    //jyyj
    public static final String PRODUCT_JYYJ_SORTID = "11358385278";
    //tcxk
    public static final String PRODUCT_TCXK_SORTID = "13811206330";
    //shxk
    public static final String PRODUCT_SHXK_SORTID = "14140570429";
    //订单状态
    /*未付款*/
    public static final int ORDER_NOPAY = 1;
    /* 已付款待收货*/
    public static final int ORDER_RECEIVE = 2;
    /* 已完成 */
    public static final int ORDER_COMPLETE = 3;
    

    

}
