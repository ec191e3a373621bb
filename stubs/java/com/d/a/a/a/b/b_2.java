/* Stand-in for Universal Image Loader's Md5FileNameGenerator, under the obfuscated name the app calls; it is the real class. */
package com.d.a.a.a.b;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;

/** Names disk-cache files by the MD5 of the image URI. */
public class b_2 extends Md5FileNameGenerator {
	public b_2() {
		super();
	}
}
