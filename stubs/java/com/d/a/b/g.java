/* Stand-in for Universal Image Loader's ImageLoader, under the obfuscated name the app calls; it hands on to ImageLoader.getInstance(). */
package com.d.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/** The process-wide image loader. */
public final class g {
	private static volatile g instance;

	private final ImageLoader loader;

	private g(ImageLoader loader) {
		this.loader = loader;
	}

	/** getInstance(). */
	public static g a() {
		if (instance == null) {
			synchronized (g.class) {
				if (instance == null) {
					instance = new g(ImageLoader.getInstance());
				}
			}
		}
		return instance;
	}

	/** init(configuration). */
	public void a(h configuration) {
		loader.init(configuration.toReal());
	}

	/** displayImage(uri, view, options). */
	public void a(String uri, ImageView view, d_2 options) {
		loader.displayImage(uri, view, options.toReal());
	}
}
