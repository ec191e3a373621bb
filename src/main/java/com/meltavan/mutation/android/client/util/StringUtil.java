package com.meltavan.mutation.android.client.util;

import java.util.regex.Pattern;

/**
 * 新版页面用的字符串处理：显示用文本、二维码内容、手机号判断
 */
public class StringUtil {
	private static final Pattern PHONE = Pattern.compile("^(\\+86)?1[3-8][0-9]{9}$");

	/** 显示用：null和"null"显示为空 */
	public static String toDisplayText(String text) {
		return text == null || text.equals("null") ? "" : text;
	}

	/** 生成二维码的内容：去掉首尾空白，null为空 */
	public static String toQrContent(String text) {
		return text == null ? "" : text.trim();
	}

	/** 编入二维码前的文本：去掉首尾空白和换行，null为空 */
	public static String encode(String text) {
		return text == null ? "" : text.trim().replace("\r", "").replace("\n", "");
	}

	/** 去掉首尾空白，null为空 */
	public static String normalize(String text) {
		return text == null ? "" : text.trim();
	}

	/** 是否为手机号（可带+86） */
	public static boolean isPhoneNumber(String number) {
		return number != null && PHONE.matcher(number).matches();
	}
}
