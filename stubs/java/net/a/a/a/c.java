/* Stand-in for pinyin4j's HanyuPinyinToneType, under the obfuscated name the app calls; each constant maps to the real one. */
package net.a.a.a;

import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;

/** Tone marking of pinyin output: b = WITHOUT_TONE. */
public enum c {
	b(HanyuPinyinToneType.WITHOUT_TONE);

	private final HanyuPinyinToneType type;

	c(HanyuPinyinToneType type) {
		this.type = type;
	}

	/** The real constant. */
	public HanyuPinyinToneType toReal() {
		return type;
	}
}
