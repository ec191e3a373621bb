/* Stand-in for pinyin4j's PinyinHelper, under the obfuscated name the app calls; it hands on to net.sourceforge.pinyin4j.PinyinHelper. */
package net.a.a;

import net.a.a.a.a.a_2;
import net.a.a.a.b_2;
import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/** Hanyu Pinyin readings of a Chinese character. */
public final class e {
	private e() {
	}

	/**
	 * toHanyuPinyinStringArray(ch, format): every reading of ch in the given format, or null
	 * when ch is not a Chinese character.
	 */
	public static String[] a(char ch, b_2 format) throws a_2 {
		try {
			return PinyinHelper.toHanyuPinyinStringArray(ch, format.toReal());
		} catch (BadHanyuPinyinOutputFormatCombination ex) {
			throw new a_2(ex);
		}
	}
}
