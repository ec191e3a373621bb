/*
 * Turns Chinese text into pinyin with pinyin4j, giving either full lowercase toneless syllables or
 * uppercase first letters for grouping. Each method walks the characters one at a time, converts
 * only those it treats as Chinese and copies the rest. When a character has several readings, the
 * first one is kept.
 */
package com.meltavan.mutation.android.business.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtil {
	
	/**
	 * 汉字转换成拼音
	 * 
	 * @param s
	 *            输入汉字字符串
	 * @return 返回转换的拼音字符串
	 */
	public static String toPinyin(String s) {
		String pinyin = "";
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
		// The input is trimmed first, unlike in toPinyinNoTrim, and a null s throws
		// NullPointerException.
		char[] charArray = s.trim().toCharArray();
		try {
			for (int i = 0; i < charArray.length; i++) {
				String character = Character.toString(charArray[i]);
				// Only characters from U+4E00 to U+9FA5 are converted; letters, digits and spaces
				// pass through, so mixed text keeps its non-Chinese parts in place.
				if (character.matches("[\\u4E00-\\u9FA5]+")) {
					String[] readings = PinyinHelper.toHanyuPinyinStringArray(charArray[i], defaultFormat);
					// Readings are plain syllables: lowercase, with no tone digit, and with ü
					// written as v.
					pinyin = pinyin + readings[0];
				} else {
					pinyin = pinyin + Character.toString(charArray[i]);
				}
			}
			return pinyin;
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
			CrashLogger.writeCrashLog("PingYinUtil", e);
		}
		// On a format error, the text converted up to that point is returned.
		return pinyin;
	}
	
	/**
	 * 取汉字的第一个字符串拼音首字母（用于通讯录分组列表显示）
	*/
	public static String toPinyinInitials(String str) {
		String regex = "[`~!@#$%^&*()+=|{}':;',//[//].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		// Symbols listed in the regex are removed before conversion, so they never reach the
		// output.
		str = str.replaceAll(regex, "").trim();
		char[] ch = str.toCharArray();
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		String spell = "";
		for (int i = 0; i < ch.length; i++) {
			// Every char above 128 goes to the converter, not only ideographs, and only the first
			// letter of its first reading is kept; a char without a reading is kept as it is.
			if (ch[i] > 128) {
				try {
					String[] readings = PinyinHelper.toHanyuPinyinStringArray(ch[i], format);
					spell += readings == null || readings.length == 0 ? ch[i] : readings[0].charAt(0);
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					e.printStackTrace();
					// A character that fails is dropped, and the loop goes on with the next one.
					CrashLogger.writeCrashLog("PingYinUtil", e);
				}
			} else {
				spell += ch[i];
			}
		}
		return spell;
	}
	
	public static String toPinyinNoTrim(String chinese) {
		String pinyinName = "";
		char[] nameChar = chinese.toCharArray();
		HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
		defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		defaultFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
		for (char cs : nameChar) {
			try {
				String character = Character.toString(cs);
				if (character.matches("[\\u4E00-\\u9FA5]+")) {
					String[] readings = PinyinHelper.toHanyuPinyinStringArray(cs, defaultFormat);
					pinyinName += readings[0];
				} else {
					pinyinName += Character.toString(cs);
				}
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
				// Unlike toPinyin, a format error here stops the loop, so only the characters
				// handled before it are returned.
				break;
			}
		}
		return pinyinName;
	}
	
}
