/* Stand-in for the ZBar scanner bundle's QR encoder; it hands on to ZXing core. */
package com.zbar.lib.encode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/** Draws text as a QR code. */
public final class QrCodeEncoder {
	private QrCodeEncoder() {
	}

	/**
	 * A width x height bitmap of the QR code of text (UTF-8, black on white, error correction
	 * H), with logo drawn at its centre at a fifth of its size when logo is not null. Returns
	 * null when text is empty or cannot be encoded.
	 */
	public static Bitmap encode(String text, int width, int height, Bitmap logo) {
		if (text == null || text.length() == 0 || width <= 0 || height <= 0) {
			return null;
		}
		BitMatrix matrix;
		try {
			Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
			hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			hints.put(EncodeHintType.MARGIN, 1);
			matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints);
		} catch (WriterException e) {
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		}
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		if (logo != null) {
			int logoW = width / 5;
			int logoH = height / 5;
			int left = (width - logoW) / 2;
			int top = (height - logoH) / 2;
			new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + logoW, top + logoH), null);
		}
		return bitmap;
	}
}
