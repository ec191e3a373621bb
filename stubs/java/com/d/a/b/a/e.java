/* Stand-in for Universal Image Loader's ImageScaleType, under the obfuscated name the app calls; each constant maps to the real one. */
package com.d.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/** How a decoded image is scaled to its view. */
public enum e {
	EXACTLY(ImageScaleType.EXACTLY);

	private final ImageScaleType type;

	e(ImageScaleType type) {
		this.type = type;
	}

	/** The real constant. */
	public ImageScaleType toReal() {
		return type;
	}
}
