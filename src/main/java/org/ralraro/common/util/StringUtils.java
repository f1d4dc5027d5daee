package org.ralraro.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 根据数据修整页面的小工具集合
 *
 */
public class StringUtils {

	// 替换html字符
	public static String replaceHTML(String src) {
		String des = "";
		// Matches the literal "&amp;lt;" and "&amp;gt;", not "&lt;" or "&gt;"; throws on null.
		des = src.replaceAll("&amp;lt;", "<");
		des = des.replaceAll("&amp;gt;", ">");
		return des;
	}
	
	/**
	 * 获取当前系统日期,把日期转换成yyyy-MM-dd HH:mm:ss 的格式
	 */
	public static String getNowFormatTime(){
		// A new formatter per call, since SimpleDateFormat is not thread-safe.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date();
		String fdate = sdf.format(date);
		return fdate;
	}
	
	public static String getEncodeNowFormatTime(){
		return "";
	}
	
	/**
	 * 在编号(1、2、或1. 2.)前加换行,并统一为"、"
	 * @param text
	 */
	public static String addReturn(String text){
		int i=1;
		// Loops while "i、" or "i." is present, so numbering must be consecutive: "1.a 3.b" stops
		// after 1 and leaves 3 untouched. A number only counts when no digit stands right before
		// or after it, so "12、" is not item 2 and "1.5" is no item.
		String item="(?<![0-9])%d[、.](?![0-9])";
		while(Pattern.compile(String.format(item, i)).matcher(text).find()){
			// Item 1 only has "." unified to "、" and gets no leading break, so the text never
			// starts with "<br/>".
			if(i==1){
				text=text.replaceAll(String.format(item, i), i+"、");	
			}else{
				text=text.replaceAll(String.format(item, i), "<br/>"+i+"、");
				
			}
			i++;
		}
		return text;
	}
	
	public static String getShopinfo(String orginText){
		return orginText.replace("|||","<br/>");		
	}
	
	public static String getPhoneNum(String phoneNum){
		// "+86" is checked first because "86" would otherwise leave "+" behind; any number
		// starting with 86 loses those digits.
		if(phoneNum.startsWith("+86")){
			phoneNum=phoneNum.substring(3);
		}else if(phoneNum.startsWith("86")){
			phoneNum=phoneNum.substring(2);
		}
		return phoneNum;
	}
	
	/**
	 * 校验姓名
	 * @param userName
	 */
	public static boolean checkName(String userName){
		boolean bflag=true;
		if(userName==null||"".equals(userName)){
			bflag=false;
		}else if(userName.length()<=1||userName.length()>6){
			bflag=false;
		}
		return bflag;
		
	}
	/**
	 * 校验身份证
	 * @param userCard
	 */
	public static boolean checkUserCard(String userCard){
		boolean bflag=true;
		if(userCard==null||"".equals(userCard)){
			bflag=false;
		}else if(userCard.length()!=15&&userCard.length()!=18){
			bflag=false;
		}
		return bflag;
		
	}
	
	/**
	 * 校验手机号
	 * @param phoneNumber
	 */
	public static  boolean isMobileNumber(String phoneNumber){
		// 11 digits starting 13x, 15x except 154, or 18x; the comma in the class also excludes
		// ",", already excluded by \D.
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(phoneNumber);
		return m.matches();
	}

}
