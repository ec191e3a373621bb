/* Stand-in for Universal Image Loader's DisplayImageOptions, under the obfuscated name the app calls; it wraps the real (final) class. */
package com.d.a.b;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Options for displaying one image. */
public final class d_2 {
	private final DisplayImageOptions options;

	d_2(DisplayImageOptions options) {
		this.options = options;
	}

	/** createSimple(). */
	public static d_2 A() {
		return new d_2(DisplayImageOptions.createSimple());
	}

	/** The real options. */
	public DisplayImageOptions toReal() {
		return options;
	}
}
