/* Stand-in for Universal Image Loader's BaseImageDownloader, under the obfuscated name the app calls; it is the real class. */
package com.d.a.b.d;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

/** Fetches images over HTTP(S), from files, content and assets, with the given timeouts (ms). */
public class a_2 extends BaseImageDownloader {
	public a_2(Context context, int connectTimeout, int readTimeout) {
		super(context, connectTimeout, readTimeout);
	}
}
