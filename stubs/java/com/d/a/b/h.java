/* Stand-in for Universal Image Loader's ImageLoaderConfiguration, under the obfuscated name the app calls; it wraps the real (final) class. */
package com.d.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** A configuration built by {@link j}. */
public final class h {
	private final ImageLoaderConfiguration configuration;

	h(ImageLoaderConfiguration configuration) {
		this.configuration = configuration;
	}

	/** The real configuration. */
	public ImageLoaderConfiguration toReal() {
		return configuration;
	}
}
