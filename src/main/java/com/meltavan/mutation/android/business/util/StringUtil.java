/*
 * Small string helpers for replacing the first occurrence of a character and for checking mobile
 * phone numbers.
 */
package com.meltavan.mutation.android.business.util;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {
	
	/**
	 * 只替换第一个char字符为另一个字符串
	 * 
	 * @param srcStr
	 *            要替换的源字符串
	 * @param from
	 *            要替换掉的只有一位的char
	 * @param to
	 *            替换后的字符串
	 * @return 不包含该字符时返回null
	 */
	public static String replaceFirstChar(String srcStr, char from, String to) {
		
		String result = null;
		
		if (srcStr != null) {
			// Returns null, not the original string, when srcStr is null or does not contain the
			// character.
			if (srcStr.indexOf(from) != -1) {
				char[] fromChars = { from };
				result = srcStr.replaceFirst(new String(fromChars), to);
			}
		}
	
		return result;
	}
	
	/**
	 * 是否为手机号
	 */
	public static boolean isMobileNumber(String mobileNumbers) {
		// Any number with the +86 prefix is accepted without checking the digits after it, and a
		// null argument throws.
		if (mobileNumbers.startsWith("+86")) {
			return true;
		}
		
		// Otherwise exactly 11 characters are required: a 1, then a second character from the
		// class, then nine digits, for example 13 followed by nine digits.
		Pattern p = Pattern.compile("^[1][3,4,5,7,8][0-9]{9}$"); // 验证手机号
		Matcher m = p.matcher(mobileNumbers);
		Log.d("tag", "验证手机号" + m.matches());
		return m.matches();
	}
}
