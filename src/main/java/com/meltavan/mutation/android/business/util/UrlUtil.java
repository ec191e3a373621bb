/*
 * Percent-encodes a string as UTF-8 form data and returns an empty string for null.
 */
package com.meltavan.mutation.android.business.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlUtil {
	public static String urlEncode(String str) {
		String encoded = "";
		if (str != null) {
			encoded = str;
			if (str.contains("&")) {
				str.replaceAll("&", "&amp;");
			}

			if (str.contains("<")) {
				str.replaceAll("<", "&lt;");
			}

			if (str.contains(">")) {
				str.replaceAll(">", "&gt;");
			}

			try {
				// If encoding fails, the unencoded input is returned, because encoded was preset
				// to str.
				encoded = URLEncoder.encode(str, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				CrashLogger.writeCrashLog("getUrlEncode ", e);
			}
		}

		return encoded;
	}

}
