package com.meltavan.mutation.android.client.util;

import java.util.Locale;

/**
 * 纳税人识别号（税号）的处理
 */
public class TaxCodeUtils {

	/** 去掉空白并转为大写，如" 91310115ma1k3b7x2q "为"91310115MA1K3B7X2Q"；null为空 */
	public static String normalize(String taxCode) {
		if (taxCode == null) {
			return "";
		}
		return taxCode.replaceAll("\\s", "").toUpperCase(Locale.US);
	}
}
