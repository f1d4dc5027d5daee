package org.ralraro.app.print.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 用户界面用到的小工具
 */
public class UserUtil {

	/**
	 * 总数按每页(每行)个数计算页数(行数)，不足一页算一页
	 */
	public static int getPageCount(int total, int pageSize) {
		return (total + pageSize - 1) / pageSize;
	}

	/**
	 * 金额以分为单位，转换成元，保留两位小数，如 1234 -> 12.34
	 */
	public static String getMoney(double price) {
		DecimalFormat df = new DecimalFormat("#0.00");
		return df.format(price / 100);
	}

	/**
	 * 是否为正整数 (购买数量)
	 */
	public static boolean isInteger(String str) {
		try {
			return Integer.parseInt(str) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	/**
	 * 删除文件夹下的所有文件 (保留该文件夹)，有文件被删除时返回true
	 */
	public static boolean delAllFile(String path) {
		boolean flag = false;
		File dir = new File(path);
		File[] files = dir.listFiles();
		if (files == null) {
			return false;
		}
		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				delAllFile(files[i].getAbsolutePath());
			}
			if (files[i].delete()) {
				flag = true;
			}
		}
		return flag;
	}
}
