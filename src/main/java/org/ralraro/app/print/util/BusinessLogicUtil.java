/*
 * Builds the request bodies the app sends to its server: small XML strings for configuration,
 * login, cart and account queries, and a map holding the device IP and IMSI. Several builders read
 * the logged-in userId from the private "DigitalPrint6.0" shared preferences, so a login must have
 * stored it first; genMyCart returns null when it is absent. Text the user typed passes through
 * escapeXml before it goes into the XML.
 */
package org.ralraro.app.print.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import org.ralraro.app.print.bean.FileReference;
import org.ralraro.app.print.bean.PaperSettings;
import org.ralraro.common.util.NetUtil;
import org.ralraro.common.util.PhoneUtil;

/**
 * Holds only static helpers; the public constructor does nothing beyond Object's.
 */
public class BusinessLogicUtil {
	public BusinessLogicUtil() {
		super();
	}
	
	/**
	 * 商户配置
	 */
	public static String genCustomConfigXml(String customConfigId) {
		// For id "42" this returns <req><id>42</id></req>.
		StringBuffer sb = new StringBuffer();
		sb.append("<req>");
		sb.append("<id>" + customConfigId + "</id>");
		sb.append("</req>");
		return sb.toString();
	}
	
	/** 生成天翼平台登录所需要的参数*/
	public static Map<String, String> genLogin189Xml(Activity activity) {
		// Values are put as NetUtil and PhoneUtil return them. HashMap accepts null values, so a
		// missing IP or IMSI is stored as null.
		Map<String, String> map = new HashMap<String, String>();
		String ip = NetUtil.getLocalIpAddress();
		String imsi = PhoneUtil.getIMSI(activity);
		
		map.put("ip", ip);
		map.put("imsi", imsi);
		return map;
	}
	
	/** 生成注册、登录所需要的xml*/
	public static String genLoginRegXml(String userAccount, String password) {
		StringBuffer sb = new StringBuffer();
		sb.append("<req>");
		// Escaping keeps characters such as < or & in an account or password from breaking the
		// XML. An account of a&b becomes <ua>a&amp;b</ua>.
		sb.append("<ua>" + escapeXml(userAccount) + "</ua>");
		sb.append("<upwd>" + escapeXml(password) + "</upwd>");
		sb.append("</req>");
		return sb.toString();
	}
	
	/**
	 * Null passes through as null. Any other string goes through TextUtils.htmlEncode, which
	 * replaces <, >, &, ' and " with entity references.
	 */
	private static String escapeXml(String s) {
		return s == null ? null : TextUtils.htmlEncode(s);
	}
	
	/** 生成指定长度的随机数字串 */
	public static String getRandomSeed(int length) {
		// x counts the digits appended so far, and the loop stops once it reaches length, so a
		// length of zero or less gives an empty string. Length 4 might give "0731".
		int x = 0;
        char[] ch = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
        StringBuffer pwd =new StringBuffer("");
        Random r = new Random();
        while(x < length){
        	// nextInt(10) yields 0 to 9, and that value is used as an index into ch.
        	int m = Math.abs(r.nextInt(10));
        	if(m >= 0 && m < ch.length){
        		pwd.append(ch[m]);
        		x++;
        	} else {
        		continue;
        	}
        }
        return pwd.toString();
	}
	
	/** 生成加入购物车所需要的xml*/
	public static String genPhotoCartXml(PaperSettings ps,String paperType,
			String isAuto,ArrayList<FileReference> arr, Activity activity,String type) {
		// userId comes from the same preferences file that genMyCart and getAccountXml read.
		SharedPreferences persistence = activity.getSharedPreferences(
				"DigitalPrint6.0", Activity.MODE_PRIVATE);
		String userId = persistence.getString("userId", null);
		persistence.getString("sessionId", null);
		String sessionId = userId;
		
		// totalPhotos sums each file's copy count. Files with 2 and 3 copies give 5, which is
		// written on the commodity element.
		int totalPhotos = 0;
		Iterator<FileReference> it = arr.iterator();
		StringBuffer sbPhoto = new StringBuffer();
		while(it.hasNext()){
			FileReference file = it.next();
			totalPhotos += file.getNumbers();
			// Each file becomes one template element holding one photo element, and both carry the
			// file's copy count. Only the display name is escaped.
			sbPhoto.append("<template url=\""+ "" + "\" fileName=\"" + file.getServerId() 
					+ "\" fileShowName=\"" + escapeXml(file.getFileName()) + "\" cnt=\"" + file.getNumbers()+"\">");
			sbPhoto.append("<photo isCustom=\"0\" sizeId=\"" + ps.getSizeId() + "\" cnt=\"" + file.getNumbers() 
					+ "\" url=\"" + file.getServerUrl() + "\" id=\"" + file.getServerId() + "\" />");
			sbPhoto.append("</template>");
		}
		
		StringBuffer itemSb = new StringBuffer();
		// Only type "1" builds thumbnail items: one per file, all sharing the id 000001.
		if("1".equals(type)){
			String flag = "000001";
			Iterator<FileReference> iterator = arr.iterator();
			while(iterator.hasNext()) {
				FileReference item = iterator.next();
				// The "{0}" placeholder in the server URL is replaced with "o", so .../{0}/a.jpg
				// becomes .../o/a.jpg.
				itemSb.append("<item commodityId=\"" + ps.getCommodityId() 
					+ "\" id=\"" + flag + "\" url=\"" + item.getServerUrl().replace("{0}", "o") + "\"/>");
			}
		}
		
		StringBuffer sb = new StringBuffer();
		sb.append("<req>");
		sb.append("<account sessionId=\"" + sessionId +"\" accountId=\"" + userId + "\"/>");
		sb.append("<cart id=\"\">");

		// arr must hold at least one file. Its first entry's URL becomes the collection image, and
		// an empty list makes get(0) throw.
		sb.append("<collection url=\"#\" copies=\"1\" id=\"" + ps.getCollectionId()
				+ "\" imageUrl=\"" + arr.get(0).getServerUrl() 
				+ "\">");
		sb.append("<commodity totalPhotos=\"" + totalPhotos + "\" id=\"" + ps.getCommodityId() + "\">");
		sb.append("<config paper=\"" + paperType + "\" isAuto=\"" + isAuto + "\">");
		sb.append(sbPhoto.toString());
		sb.append("</config>");
		sb.append("</commodity>");
		sb.append("</collection>");
		// The thumbnail block goes inside cart, after collection. It is added only when the same
		// type test that built itemSb passes.
		if ("1".equals(type)) {
			sb.append("<thumbnail>");
			sb.append(itemSb.toString());
			sb.append("</thumbnail>");
		}
		sb.append("</cart>");
		sb.append("</req>");
		return sb.toString();
	}
	
	/**购物车信息*/
	public static String genMyCart(Activity activity, int page, int pageSize) {
		SharedPreferences persistence = activity.getSharedPreferences(
				"DigitalPrint6.0", Activity.MODE_PRIVATE);
		String uId = persistence.getString("userId", null);
		// With no stored userId there is no cart to request, so no XML is built. With page 1 and
		// pageSize 10 the body is <req><uId>…</uId><page>1</page><pageSize>10</pageSize></req>.
		if (uId == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("<req>");
		sb.append("<uId>" + uId + "</uId>");
		sb.append("<page>" + page + "</page>");
		sb.append("<pageSize>" + pageSize + "</pageSize>");
		sb.append("</req>");
		return sb.toString();
	}
	
	/**生成账户信息请求xml*/
	public static String getAccountXml(Activity activity){
		SharedPreferences persistence = activity.getSharedPreferences(
				"DigitalPrint6.0", Activity.MODE_PRIVATE);
		// When no userId is stored, the "" default applies and the body becomes
		// <req><accountId></accountId></req>.
		String uId = persistence.getString("userId", "");
		if (uId == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		sb.append("<req>");
		sb.append("<accountId>" + uId + "</accountId>");
		sb.append("</req>");
		return sb.toString();
	}
}
