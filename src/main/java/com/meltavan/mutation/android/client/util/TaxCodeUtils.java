/*
 * Normalizes tax codes by removing all whitespace, inside the text as well as at the ends, and
 * upper-casing them. Pinyin conversion is a PinyinUtil wrapper that treats null as empty text.
 */
package com.meltavan.mutation.android.client.util;

import com.meltavan.mutation.android.business.util.PinyinUtil;

import java.util.Locale;

/**
 * 税号格式化（去空白、字母大写）以及名称转拼音
 */
public class TaxCodeUtils {

	/** 税号：去掉所有空白，字母转大写；null为空 */
	public static String normalize(String taxCode) {
		// For example " 91a b " becomes "91AB".
		return taxCode == null ? "" : lowerToUpper(taxCode.replaceAll("\\s", ""));
	}

	/** 小写字母转大写 */
	public static String lowerToUpper(String text) {
		// Locale.US keeps the result independent of the device language.
		return text == null ? "" : text.toUpperCase(Locale.US);
	}

	/** 汉字转拼音（其他字符不变） */
	public static String toPinyin(String text) {
		return PinyinUtil.toPinyin(text == null ? "" : text);
	}
}
