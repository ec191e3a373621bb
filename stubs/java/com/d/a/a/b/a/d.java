/* Stand-in for Universal Image Loader's UsingFreqLimitedMemoryCache, under the obfuscated name the app calls; it is the real class. */
package com.d.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;

/** Memory cache limited to sizeLimit bytes, dropping the least used bitmap first. */
public class d extends UsingFreqLimitedMemoryCache {
	public d(int sizeLimit) {
		super(sizeLimit);
	}
}
