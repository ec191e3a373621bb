/*
 * Hashes a string with MD5 and writes the 16-byte digest as 32 lowercase hex characters.
 */
package com.meltavan.mutation.android.business.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	public static String md5Hex(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// getBytes uses the platform default charset, so the hash of non-ASCII text depends on
			// that charset.
			digest.update(str.getBytes());
			byte messageDigest[] = digest.digest();
			
			StringBuffer hexString = new StringBuffer("");  
			
			// 字节数组转换为 十六进制 数  
			for (int i = 0; i < messageDigest.length; i++) {
				int value = messageDigest[i];
				// Java bytes are signed, so adding 256 turns -1 into 255, which prints as ff.
				if (value < 0) {
					value = (value + 256);
				}

				// Padding values below 16 gives every byte two digits, so 10 becomes 0a.
				if (value < 16) {
					hexString.append("0");
				}

				hexString.append(Integer.toHexString(value));
			}
			
			return hexString.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			CrashLogger.writeCrashLog("md5 ", e);
		}
		
		return null;
	}
}
