package com.meltavan.mutation.android.business.util;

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
		net.a.a.a.b_2 defaultFormat = new net.a.a.a.b_2();
		defaultFormat.a(net.a.a.a.a_2.b);
		defaultFormat.a(net.a.a.a.c.b);
		defaultFormat.a(net.a.a.a.d.b);
		char[] charArray = s.trim().toCharArray();
		try {
			for (int i = 0; i < charArray.length; i++) {
				String character = Character.toString(charArray[i]);
				// Only ideographs in U+4E00 to U+9FA5 are converted, and the first reading of a
				// character with several is used.
				if (character.matches("[\\u4E00-\\u9FA5]+")) {
					String[] strs = net.a.a.e.a(charArray[i], defaultFormat);
					pinyin = pinyin + strs[0];
				} else {
					pinyin = pinyin + Character.toString(charArray[i]);
				}
			}
			return pinyin;
		} catch (net.a.a.a.a.a_2 e) {
			e.printStackTrace();
			CrashLogger.writeCrashLog("PingYinUtil", e);
		}
		return pinyin;
	}
	
	/**
	 * 取汉字的第一个字符串拼音首字母（用于通讯录分组列表显示）
	*/
	public static String toPinyinInitials(String str) {
		// Punctuation is removed before the initials are taken.
		String regex = "[`~!@#$%^&*()+=|{}':;',//[//].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
		str = str.replaceAll(regex, "").trim();
		char[] ch = str.toCharArray();
		net.a.a.a.b_2 format = new net.a.a.a.b_2();
		format.a(net.a.a.a.a_2.a);
		format.a(net.a.a.a.c.b);
		String spell = "";
		for (int i = 0; i < ch.length; i++) {
			// Every char above 128 goes to the converter, not only ideographs, and only the first
			// letter of its first reading is kept; a char without a reading is kept as it is.
			if (ch[i] > 128) {
				try {
					String[] readings = net.a.a.e.a(ch[i], format);
					spell += readings == null || readings.length == 0 ? ch[i] : readings[0].charAt(0);
				} catch (net.a.a.a.a.a_2 e) {
					e.printStackTrace();
					CrashLogger.writeCrashLog("PingYinUtil", e);
				}
			} else {
				spell += ch[i];
			}
		}
		return spell;
	}
	
	/**
	 * Unlike toPinyin, surrounding spaces are kept, and an error stops at that character without
	 * writing a crash log.
	 */
	public static String toPinyinNoTrim(String chinese) {
		String pinyinName = "";
		char[] nameChar = chinese.toCharArray();
		net.a.a.a.b_2 defaultFormat = new net.a.a.a.b_2();
		defaultFormat.a(net.a.a.a.a_2.b);
		defaultFormat.a(net.a.a.a.c.b);
		defaultFormat.a(net.a.a.a.d.b);
		for (char cs : nameChar) {
			try {
				String character = Character.toString(cs);
				if (character.matches("[\\u4E00-\\u9FA5]+")) {
					String[] strs = net.a.a.e.a(cs, defaultFormat);
					pinyinName += strs[0];
				} else {
					pinyinName += Character.toString(cs);
				}
			} catch (net.a.a.a.a.a_2 e) {
				e.printStackTrace();
				break;
			}
		}
		return pinyinName;
	}
	
}
