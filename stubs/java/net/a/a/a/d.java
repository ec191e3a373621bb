/* Stand-in for pinyin4j's HanyuPinyinVCharType, under the obfuscated name the app calls; each constant maps to the real one. */
package net.a.a.a;

import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/** How ü is written in pinyin output: b = WITH_V ("v"). */
public enum d {
	b(HanyuPinyinVCharType.WITH_V);

	private final HanyuPinyinVCharType type;

	d(HanyuPinyinVCharType type) {
		this.type = type;
	}

	/** The real constant. */
	public HanyuPinyinVCharType toReal() {
		return type;
	}
}
