/* Stand-in for pinyin4j's HanyuPinyinCaseType, under the obfuscated name the app calls; each constant maps to the real one. */
package net.a.a.a;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;

/** Letter case of pinyin output: a = UPPERCASE, b = LOWERCASE. */
public enum a_2 {
	a(HanyuPinyinCaseType.UPPERCASE),
	b(HanyuPinyinCaseType.LOWERCASE);

	private final HanyuPinyinCaseType type;

	a_2(HanyuPinyinCaseType type) {
		this.type = type;
	}

	/** The real constant. */
	public HanyuPinyinCaseType toReal() {
		return type;
	}
}
