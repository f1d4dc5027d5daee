/*
 * Builds the endpoint URLs the app requests. Most methods append a fixed path to BASE_URL and
 * return it. A few also add query parameters taken from their arguments. Two build user-info URLs
 * on the public QQ and Weibo APIs instead of the app server. The class keeps no state, and its
 * methods do not depend on each other. Arguments go into the text exactly as given, so a null
 * argument becomes the word null in the URL.
 */
package org.ralraro.app.print.util;

public class Urls {
    /** 基础URL **/
	private static final String BASE_URL = "http://print-shop.example";

	/**
	 * Unlike the methods below, this constant and URL_CUSTOM_CONFIG are full literal URLs that do
	 * not use BASE_URL. Changing BASE_URL leaves both of them as they are.
	 */
	public static final String URL_PHOTO_UPLOAD = "http://203.0.113.10/photo_upload.php";
	
	/**
	 * 登陆/api/login/simpleLoginFormobile.do
	 */
	public static String userLogin(){
		// BASE_URL and the path are both compile-time constants, so their concatenation is folded
		// into one interned String. Methods of this form return the same instance on every call.
		String strUrl = BASE_URL + "/api/login/simpleLoginFormobile.do";
		return strUrl;
	}
	/**
	 * 登录/api/login/UDBLoginFormobile.do
	 */
	public static String userLoginByPhone(){
		String strUrl = BASE_URL + "/api/login/UDBLoginFormobile.do";
		return strUrl;
	}
	
	/**
	 * 保存购物车/api/cart/addIcartForCustomizedPhoto.do
	 */
	public static String addIcartForCustomizedPhoto(){
		String strUrl = BASE_URL + "/api/cart/addIcartForCustomizedPhoto.do";
		return strUrl;
	}
	
	/**
	 * 删除购物车/api/cart/deleteCartForMobile.do
	 */
	public static String delCart(){
		String strUrl = BASE_URL + "/api/cart/deleteCartForMobile.do";
		return strUrl;
	}
	
	/**
	 * 获取购物车列表
	 */
	public static String getShoppingCart(){
		String strUrl = BASE_URL + "/api/cart/queryMyCartForMobile.do";
		return strUrl;
	}
	
	/**
	 * 添加地址/api/address/addAddressForMobile.do
	 */
	public static String addAddress(){
		String strUrl = BASE_URL + "/api/address/addAddressForMobile.do";
		return strUrl;
	}
		
	/**
	 * 删除地址/api/singleinfo/delAddressForMobile.do
	 */
	public static String delAddress(String addressId){
		// The id is appended verbatim after addressId=, so delAddress(null) produces a URL ending
		// in addressId=null.
		String strUrl = BASE_URL + "/api/singleinfo/delAddressForMobile.do?addressId="+addressId;
		return strUrl;
	}
		
	/**
	 * 获取用户地址信息/api/order/getAddressByAccountId.do
	 */
	public static String getAddress(){
		String strUrl = BASE_URL + "/api/order/getAddressByAccountId.do";
		return strUrl;
	}
	
	/**
	 * 获取自取点信息/api/order/getZiQuDian.do 
	 */
	public static String getSelfTakeAddress(){
		String strUrl = BASE_URL + "/api/order/getZiQuDian.do";
		return strUrl;
	}
	
	/**
	 * 获取购物车订单信息/api/order/confirmOrderForMobile.do
	 */
	public static String confirmOrder(){
		String strUrl = BASE_URL + "/api/order/confirmOrderForMobile.do";
		return strUrl;
	}
	
	/**
	 * 选择配货地址重新获取运费
	 * @param addressId 配送地址 id
	 * @param expressDelivery 送货上门快递公司标识
	 */
	public static String getShipperPrice(String addressId, String expressDelivery){
		// Both arguments go into a two-parameter query in a fixed order. For example, addressId
		// "12" and expressDelivery "ems" give ?addressId=12&expressDelivery=ems.
		String strUrl = BASE_URL + "/api/order/getShipperPriceAjaxForMobile.do?addressId="+addressId+"&expressDelivery="+expressDelivery;
		return strUrl;
	}
	
	/**
	 * 保存订单信息
	 */
	public static String saveOrder(){
		String strUrl = BASE_URL + "/api/order/submitOrderForMobile.do";
		return strUrl;
	}
	
	/**
	 * 获取个人信息
	 */
	public static String getUserDeatail(){
		String strUrl = BASE_URL + "/api/singleinfo/getSingleInfoForMobile.do";
		return strUrl;
	}
	
	/**
	 * 我的订单/api/singleinfo/showOrderForMobile.do
	 */
	public static String showOrder(){
		String strUrl = BASE_URL + "/api/singleinfo/showOrderForMobile.do";
		return strUrl;
	}
	
	/**
	 * 我的订单详情/api/singleinfo/showOrderDetailForMobile.do
	 */
	public static String showOrderDetail(String orderId){
		// Same pattern as delAddress, with the order id as the only query parameter.
		String strUrl = BASE_URL + "/api/singleinfo/showOrderDetailForMobile.do?orderId="+orderId;
		return strUrl;
	}
	
	/**
	 * 我的订单 用户备注 留言/api/singleinfo/commitOrderRemarkForMobile.do
	 */
	public static String commitOrderRemark(){
		String strUrl = BASE_URL + "/api/singleinfo/commitOrderRemarkForMobile.do";
		return strUrl;
	}
	
	/**
	 * 确认收货/api/singleinfo/confirmReceiveForMobile.do
	 */
	public static String confirmReceive(){
		String strUrl = BASE_URL + "/api/singleinfo/confirmReceiveForMobile.do";
		return strUrl;
	}
	
	/**
	 * 获取搜索类型/api/search/productSearch.do
	 */
	public static String getSearchContent(){
		String strUrl = BASE_URL + "/api/search/productSearch.do";
		return strUrl;
	}
	
	/**
	 * 通过关键字和搜索分类以及当前页号获取产品信息/api/search/searchForMobile.do
	 */
	public static String getSearchProduct(){
		String strUrl = BASE_URL + "/api/search/searchForMobile.do";
		return strUrl;
	}
	
	/**
	 * 获取首页或分类列表/api/commodity/queryProductListForMobile.do
	 */
	public static String getProductList(){
		String strUrl = BASE_URL + "/api/commodity/queryProductListForMobile.do";
		return strUrl;
	}
	
	/**
	 * 获取商品详细信息/api/commodity/productDetailInfoForMobile.do
	 */
	public static String getProductDesc(){
		String strUrl = BASE_URL + "/api/commodity/productDetailInfoForMobile.do";
		return strUrl;
	}
	
	/**
	 * 找好货评论/api/commodity/getProductDetailDiscussForMobile.do
	 */
	public static String getProductComment(int pageNumber, String commodityId, String propertyValueId){
		// pageNumber is an int and is written as decimal text. For example, page 2, commodityId
		// "c1" and propertyValueId "p1" give pageNumber=2&commodityId=c1&propertyValueId=p1.
		String strUrl = BASE_URL + "/api/commodity/getProductDetailDiscussForMobile.do?pageNumber="+pageNumber+"&commodityId="+commodityId+"&propertyValueId="+propertyValueId;
		return strUrl;
	}
	
	/**
	 * 获取销售记录/api/commodity/getProductSalCountForMobile.do
	 */
	public static String getProductSaleRecord(int pageNumber, String commodityId){
		// Same as getProductComment, minus the propertyValueId parameter; page 3 of commodity "c1"
		// gives pageNumber=3&commodityId=c1.
		String strUrl = BASE_URL + "/api/commodity/getProductSalCountForMobile.do?pageNumber="+pageNumber+"&commodityId="+commodityId;
		return strUrl;
	}
	
	/**
	 * 跳转到编辑查看页面/api/commodity/toShoppingBeforeForMobile.do
	 */
	public static String toShopping(){
		String strUrl = BASE_URL + "/api/commodity/toShoppingBeforeForMobile.do";
		return strUrl;
	}
	
	/**
	 * 开始编辑/api/commodity/toShoppingForMobile.do
	 */
	public static String toBuy(){
		String strUrl = BASE_URL + "/api/commodity/toShoppingForMobile.do";
		return strUrl;
	}
	
	/**
	 * 账户充值/api/singleinfo/chargeForMobile.do
	 */
	public static String userRecharge(){
		String strUrl = BASE_URL + "/api/singleinfo/chargeForMobile.do";
		return strUrl;
	}
	
	/**
	 * 余额支付/api/order/payOrderForMobile.do
	 */
	public static String blancePay(){
		String strUrl = BASE_URL + "/api/order/payOrderForMobile.do";
		return strUrl;
	}
	
	/**
	 * 确认订单使用优惠码/api/order/checkDiscountCodeAjaxMobile.do
	 */
	public static String checkDiscountCodeByOrder(){
		String strUrl = BASE_URL + "/api/order/checkDiscountCodeAjaxMobile.do";
		return strUrl;
	}
	
	public static String couponQuery(){
		// A plain path with no query string, folded into a constant like the other fixed paths.
		String strUrl = BASE_URL + "/api/singleinfo/showMyDiscountorMobile.do";
		return strUrl;
	}
	
	/**
	 * qq登录/api/login/QQLoginFormobile.do
	 * 
	 */
	public static String qqLogin(){
		String strUrl = BASE_URL + "/api/login/QQLoginFormobile.do";
		return strUrl;
	}
	
	public static String sinaLogin(){
		String strUrl = BASE_URL + "/api/login/SinaLoginFormobile.do";
		return strUrl;
	}
	
	/**
	 * 获取qq登录用户信息
	 */
	public static String qqUserDetail(String access_token, String oauth_consumer_key, String openid){
		// Targets the public QQ graph API rather than BASE_URL. The three caller values are
		// inserted verbatim, and a fixed format=json parameter is always appended last.
		String strUrl = "https://graph.qq.com/user/get_simple_userinfo?" +
			"access_token=" + access_token +
			"&oauth_consumer_key=" + oauth_consumer_key +
			"&openid=" + openid +
			"&format=json";
			
		return strUrl;
	}
	
	public static String sinaUserDetail(String source, String access_token, String uid){
		// Builds the query from source, access_token and uid in that order, each inserted
		// verbatim. Unlike qqUserDetail, no format parameter is added.
		String strUrl = "https://api.weibo.com/2/users/show.json?" +
			"source=" + source +
			"&access_token=" + access_token +
			"&uid=" + uid;
		
		return strUrl;
	}
	
	/**
	 * 选择尺寸变换价格以及相关信息/api/commodity/getOtherTempDetailInfoMobile.do
	 */
	
	public static String changeProductSize(){
		String strUrl = BASE_URL + "/api/commodity/getOtherTempDetailInfoMobile.do";
		return strUrl;
	}
	
	/**
	 * 接收支付宝的返回数据/api/order/zfbBack.do
	 */
	
	public static String zfbBack(){
		String strUrl = BASE_URL + "/api/order/zfbBack.do";
		return strUrl;
	}
	
	/**
	 * 支付宝充值/api/order/zfbCharge.do
	 */
	
	public static String zfbCharge(){
		String strUrl = BASE_URL + "/api/order/zfbCharge.do";
		return strUrl;
	}
	
	/**
	 * APP配置信息
	 */
	public static final String URL_CUSTOM_CONFIG_VERSION = "NEW.MOBILE.VERSION";
	public static final String URL_CUSTOM_CONFIG = "http://print-shop.example/api/customConfig/getCustomConfigToJson.do";
	public static final String URL_CUSTOM_CONFIG_MAIN_ADV = "NEW.MOBILE.MAIN.ADV"; //1主頁圖片廣告位
	public static final String URL_CUSTOM_CONFIG_MAIN_RECOMMEND = "NEW.MOBIL.MAIN.RECOMMEND";//2推薦商品配置（指定商品）
	public static final String URL_CUSTOM_CONFIG_MAIN_SPECIAL = "NEW.MOBIL.MAIN.SPECIAL";//3限时抢购商品配置
	public static final String URL_CUSTOM_CONFIG_MAIN_PREFERENTIAL = "NEW.MOBIL.MAIN.PREFERENTIAL";//4限时抢购优惠券
}
