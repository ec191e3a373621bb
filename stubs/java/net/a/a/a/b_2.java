/* Stand-in for pinyin4j's HanyuPinyinOutputFormat, under the obfuscated name the app calls; it hands on to the real (final) class. */
package net.a.a.a;

import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;

/** Output format of pinyin readings: case, tone and how ü is written. */
public final class b_2 {
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

	/** setCaseType(type). */
	public void a(a_2 caseType) {
		format.setCaseType(caseType.toReal());
	}

	/** setToneType(type). */
	public void a(c toneType) {
		format.setToneType(toneType.toReal());
	}

	/** setVCharType(type). */
	public void a(d vCharType) {
		format.setVCharType(vCharType.toReal());
	}

	/** The real format. */
	public HanyuPinyinOutputFormat toReal() {
		return format;
	}
}
