/*
 * Small string helpers for display and encoding. Most treat null as empty text, so server fields
 * can be passed straight in. Several delegate to UiUtils, DateUtils or business.util.StringUtil.
 */
package com.meltavan.mutation.android.client.util;

import android.text.TextUtils;

import com.meltavan.mutation.android.business.util.DateUtils;

/**
 * 文字处理：显示用的空值处理、XML转义与还原、金额和日期的格式、二维码内容、手机号判断
 */
public class StringUtil {
	/** 显示用：null和文字"null"都显示为空 */
	public static String toDisplayString(String text) {
		return text == null || text.equals("null") ? "" : text;
	}

	/** 显示用，同toDisplayString */
	public static String formatText(String text) {
		return toDisplayString(text);
	}

	/** 放进XML元素的文字：转义&、<、>、引号；null为空 */
	public static String escapeXml(String text) {
		return text == null ? "" : TextUtils.htmlEncode(text);
	}

	/** 还原escapeXml转义过的文字（服务端原样返回通知内容时）；null和"null"为空 */
	public static String decodeText(String text) {
		if (text == null || text.equals("null")) {
			return "";
		}
		// &amp; is replaced last, so "&amp;lt;" becomes "&lt;" rather than "<" and exactly one
		// level of escaping is undone.
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'")
				.replace("&amp;", "&");
	}

	/** 金额、数量：去掉小数点后多余的0，如"4800.00"为"4800"、"12.50"为"12.5"；null为空 */
	public static String formatAmount(String amount) {
		if (amount == null) {
			return "";
		}
		// Trimming first keeps surrounding spaces from affecting the result, for example " 4800.00
		// " gives "4800".
		return UiUtils.trimDecimalZeros(amount.trim());
	}

	/** 毫秒数的日期显示为"yyyy-MM-dd"；不是数字时原样显示 */
	public static String formatDate(String millis) {
		// Only text made entirely of digits after trimming counts as milliseconds. Text containing
		// a dash or a dot fails the check and is shown through toDisplayString instead.
		if (millis == null || !millis.trim().matches("\\d+")) {
			return toDisplayString(millis);
		}
		return DateUtils.formatTimestamp(millis.trim(), "yyyy-MM-dd");
	}

	/** 显示用，同toDisplayString */
	public static String toDisplayText(String text) {
		return toDisplayString(text);
	}

	/** 生成二维码的内容：去掉首尾空白，null为空 */
	public static String toQrContent(String text) {
		return text == null ? "" : text.trim();
	}

	/** 编入二维码前的文本：去掉首尾空白和换行，null为空 */
	public static String encode(String text) {
		// Carriage returns and newlines are removed everywhere in the text, not only at the ends.
		return text == null ? "" : text.trim().replace("\r", "").replace("\n", "");
	}

	/** 去掉首尾空白，null为空 */
	public static String normalize(String text) {
		return text == null ? "" : text.trim();
	}

	/** 是否为手机号：与其他读取通讯录的地方同一个判断（business.util.StringUtil.isMobileNumber） */
	public static boolean isPhoneNumber(String number) {
		// Null handling follows the business-layer method.
		return com.meltavan.mutation.android.business.util.StringUtil.isMobileNumber(number);
	}
}
