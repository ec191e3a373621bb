/* Stand-in for Universal Image Loader's UnlimitedDiskCache, under the obfuscated name the app calls; it is the real class. */
package com.d.a.a.a.a;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import java.io.File;

/** Disk cache in one directory, without a size limit. */
public class c extends UnlimitedDiskCache {
	public c(File cacheDir) {
		super(cacheDir);
	}
}
