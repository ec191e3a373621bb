/* Stand-in for Universal Image Loader's DisplayImageOptions.Builder, under the obfuscated name the app calls; it hands on to the real builder. */
package com.d.a.b;

import android.graphics.Bitmap;

import com.d.a.b.a.e;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Builds {@link d_2} display options. */
public class f {
	private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

	/** showImageOnLoading(resId). */
	public f a(int imageRes) {
		builder.showImageOnLoading(imageRes);
		return this;
	}

	/** showImageForEmptyUri(resId). */
	public f b(int imageRes) {
		builder.showImageForEmptyUri(imageRes);
		return this;
	}

	/** showImageOnFail(resId). */
	public f c(int imageRes) {
		builder.showImageOnFail(imageRes);
		return this;
	}

	/** cacheInMemory(flag). */
	public f a(boolean cache) {
		builder.cacheInMemory(cache);
		return this;
	}

	/** cacheOnDisk(flag). */
	public f b(boolean cache) {
		builder.cacheOnDisk(cache);
		return this;
	}

	/** bitmapConfig(config). */
	public f a(Bitmap.Config config) {
		builder.bitmapConfig(config);
		return this;
	}

	/** imageScaleType(type). */
	public f a(e scaleType) {
		builder.imageScaleType(scaleType.toReal());
		return this;
	}

	/** build(). */
	public d_2 a() {
		return new d_2(builder.build());
	}
}
