/* Stand-in for pinyin4j's BadHanyuPinyinOutputFormatCombination, under the obfuscated name the app catches. */
package net.a.a.a.a;

/** Thrown when the output format's settings cannot be combined (e.g. tone marks with "v"). */
public class a_2 extends Exception {
	private static final long serialVersionUID = 1L;

	public a_2(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
