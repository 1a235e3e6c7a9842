/*
 * Static helpers that check connectivity and read the Wi-Fi MAC address as six bytes.
 */
package com.cytanix.common.entity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public final class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// True only when an active network exists and reports that it is connected.
		return (ni != null) && (ni.isConnected());
	}

	// 获取mac(6个字节),获取失败返回null
	public static byte[] getMacAddress(Context context) {
		WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		String macStr = wifiMgr.getConnectionInfo().getMacAddress();

		// If no MAC is reported and Wi-Fi is off, Wi-Fi is switched on briefly, polled, switched
		// off again, and then asked for the MAC once more.
		if (macStr == null) {
			if (!wifiMgr.isWifiEnabled()) {
				wifiMgr.setWifiEnabled(true);
				int i = 0;
				while (true) {
					if (wifiMgr.isWifiEnabled()) {
						break;
					}
					try {
						Thread.sleep(500L);
						i++;
						// Polls every 500 ms and gives up after 31 sleeps, about 15.5 seconds;
						// interrupted sleeps do not count.
						if (i > 30) {
							break;
						}
					} catch (InterruptedException e) {
						continue;
					}
				}
				wifiMgr.setWifiEnabled(false);
				macStr = wifiMgr.getConnectionInfo().getMacAddress();
			}
		}

		byte[] mac = null;
		if (macStr != null) {
			byte[] byts = macStr.replaceAll(":", "").getBytes();
			mac = new byte[6];
			for (int i = 0; i < mac.length; i++) {
				byte h = byts[i * 2];
				byte l = byts[(i * 2 + 1)];
				// Digits map to 0-9 and other characters are read as uppercase A-F, so "0A" yields
				// 0x0A.
				if ((h >= 48) && (h <= 57)) {
					h = (byte) (h - 48);
				} else {
					h = (byte) (h - 65 + 10);
				}
				if ((l >= 48) && (l <= 57)) {
					l = (byte) (l - 48);
				} else {
					l = (byte) (l - 65 + 10);
				}
				mac[i] = ((byte) ((h << 4 & 0xF0) + (l & 0xF) & 0xFF));
			}
		}
		return mac;
	}

}
