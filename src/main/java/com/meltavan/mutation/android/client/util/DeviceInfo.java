/*
 * Returns a device identifier taken from the IMEI when present, otherwise from the Wi-Fi MAC
 * address, cached in a static field under synchronization.
 */
package com.meltavan.mutation.android.client.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

public class DeviceInfo {

	private static String cachedId = null;

	public static synchronized String getDeviceId(Context context) {
		if (cachedId == null) {
			cachedId = readImei(context);
			// Fall back to the Wi-Fi MAC address when no IMEI is available
			if (cachedId == null) {
				// A null result is not cached, so later calls try both sources again.
				cachedId = readMacAddress(context);
			}
		}
		return cachedId;
	}

	private static String readImei(Context context) {
		String imei = ((TelephonyManager) context.getSystemService(
				Context.TELEPHONY_SERVICE)).getDeviceId();
		if (imei == null || imei.length() == 0) {
			return null;
		}
		// The first character is appended to the IMEI, e.g. "12345" becomes "123451".
		return imei + imei.charAt(0);
	}

	private static String readMacAddress(Context context) {
		WifiManager m_WifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo m_WifiInfo = m_WifiManager.getConnectionInfo();
		return m_WifiInfo.getMacAddress();
	}
}
