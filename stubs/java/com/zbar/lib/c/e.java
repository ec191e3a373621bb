/* Stand-in for the ZBar scanner bundle's QR encoder, under the obfuscated name the app calls; same as com.zbar.lib.encode.QrCodeEncoder (ZXing core). */
package com.zbar.lib.c;

import android.graphics.Bitmap;

import com.zbar.lib.encode.QrCodeEncoder;

/** Draws text as a QR code. */
public final class e {
	private e() {
	}

	/** encode(text, width, height, logo): see {@link QrCodeEncoder#encode}. */
	public static Bitmap a(String text, int width, int height, Bitmap logo) {
		return QrCodeEncoder.encode(text, width, height, logo);
	}
}
