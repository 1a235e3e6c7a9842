/*
 * Gathers device network facts: a MAC address as a string or as six bytes, and a coarse connection
 * type code. The MAC lookup tries these sources in order and caches what it finds: a value saved
 * in settings under "macAddress", then the hardware address of the interface that holds the first
 * non-loopback IPv4 address, then the Wi-Fi connection info. getMacAddrFromWifiInfo parses that
 * string into bytes. getNetType reads the active network from the application's
 * ConnectivityManager.
 */
package cn.cytanix.nemo.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.sharepreference.SettingSPUtil;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class NetUtil {

	/**
	 * Renders each byte as two lowercase hex digits, masking with 0xFF so negative bytes are not
	 * sign-extended and zero-padding single digits; {0x0A, (byte)0xFF} gives "0aff", and null or
	 * empty input gives an empty string.
	 */
	private static String byte2hex(byte[] b) { 
		if (b == null || b.length < 1) {
			return "";
		}
		StringBuffer sb = new StringBuffer(b.length); 
		String temp; 
		for (int n = 0; n < b.length; n++) { 
			temp = Integer.toHexString(0XFF & b[n]); 
			if (temp.length() == 1) { 
				sb = sb.append("0").append(temp); 
			} else { 
				sb = sb.append(temp); 
			} 
		} 
		return sb.toString(); 
	}
	
	/**
	 * Returns the first address that is not loopback and parses as IPv4, scanning interfaces and
	 * their addresses in enumeration order; returns null when there is none or enumeration throws
	 * SocketException.
	 */
	private static String getLocalIpAddress() { 
		try { 
			for (Enumeration<NetworkInterface> en = NetworkInterface  
					.getNetworkInterfaces(); en.hasMoreElements();) { 
				NetworkInterface intf = en.nextElement(); 
				for (Enumeration<InetAddress> enumIpAddr = intf  
						.getInetAddresses(); enumIpAddr.hasMoreElements();) { 
					InetAddress inetAddress = enumIpAddr.nextElement(); 
					if (!inetAddress.isLoopbackAddress()) { 
						String ipv4Address = inetAddress.getHostAddress();
						if (InetAddressUtils.isIPv4Address(ipv4Address)) { 
							return ipv4Address; 
						} 
					} 
				} 
			} 
		} catch (SocketException ex) {
		} 
		return null; 
	} 
	
	public static String getLocalMacAddressFromIp(Context context) { 
		String mac_s = "";
		try { 
			byte[] mac = null; 
			String ipAddress = getLocalIpAddress(); 
			if(ipAddress == null) return "";
			InetAddress ie = InetAddress.getByName(ipAddress); 
			if(ie == null) return "";
			NetworkInterface ne = NetworkInterface.getByInetAddress(ie);
			if(ne == null) return "";
			mac = ne.getHardwareAddress(); 
			mac_s = byte2hex(mac); 
		} catch (Exception e) { 
			e.printStackTrace();  
		} 
		
		// Inserts colons from the right every two characters so earlier indexes stay valid:
		// "a1b2c3" becomes "a1b2:c3" at l=4, then "a1:b2:c3" at l=2, and the loop stops at l=0; a
		// string that already holds a colon is left as is.
		if(!DataUtil.isEmpty(mac_s) && !mac_s.contains(":")) {
			int l = mac_s.length() - 2;
			for(; l > 0; l -= 2) {
				mac_s = mac_s.substring(0, l) + ":" + mac_s.substring(l, mac_s.length());
			}
		}
		
		return mac_s; 
	} 
	
	/**
	 * Strips colons and reads two characters per byte as high and low nibbles, so "a1" gives (10
	 * << 4) + 1, which is 0xA1; it expects at least twelve characters after stripping, and returns
	 * null when no MAC string is found.
	 */
	public static byte[] getMacAddrFromWifiInfo(Context context) {
		byte[] macByte = null;
		String mac = getMacAddrStrFromWifiInfo(context);
		
		if(DataUtil.isNotEmpty(mac)) {
			byte[] tmpMac = mac.replaceAll(":", "").getBytes();
			macByte = new byte[6];
			
			for(int i = 0; i < 6; i++) {
				int a = tmpMac[i * 2];
				int b = tmpMac[i * 2 + 1];
				
				if (a >= '0' && a <= '9') {
                	a = a - '0';
				} else if (a >= 'a' && a <= 'z') {
					a = a - 'a' + 10;
				} else {
					a = a - 'A' + 10;
                }
				
				if (b >= '0' && b <= '9') {
                	b = b - '0';
				} else if (b >= 'a' && b <= 'z') {
					b = b - 'a' + 10;
				} else {
					b = b - 'A' + 10;
                }
				
				macByte[i] = (byte) ((((a << 4) & 0XF0) + ((b) & 0X0F)) & 0XFF);
			}
		}
		
		return macByte;
	}
	
	/**
	 * Only the branch that had to enable Wi-Fi switches it back off afterwards; when Wi-Fi is
	 * already on and still reports no MAC, nothing is cached and that empty value is returned.
	 */
	public static String getMacAddrStrFromWifiInfo(Context context) {
		String mac = SettingSPUtil.getString("macAddress");
		if(DataUtil.isNotEmpty(mac))
			return mac;
		
		mac = getLocalMacAddressFromIp(context);
		if(DataUtil.isEmpty(mac)) {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			mac = wifiManager.getConnectionInfo().getMacAddress();
			
			if(DataUtil.isEmpty(mac)) {
				if(!wifiManager.isWifiEnabled()) {
					wifiManager.setWifiEnabled(true);
	
					// Counts 500 ms polls and breaks once the count passes 30, so the wait lasts
					// about 15.5 seconds at most; an interrupted sleep retries without counting.
					int maxWaitTime = 0;
					
					while (!wifiManager.isWifiEnabled()) {
						try {
							Thread.sleep(500);
							maxWaitTime++;
						} catch (InterruptedException ex) {
							continue;
						}
						
						if(maxWaitTime <= 30) {
							continue;
						}
						break;
					}
					
					mac = wifiManager.getConnectionInfo().getMacAddress();
					wifiManager.setWifiEnabled(false);
					SettingSPUtil.putString("macAddress", mac);
				}
			} else {
				SettingSPUtil.putString("macAddress", mac);
			}
		} else {
			SettingSPUtil.putString("macAddress", mac);
		}
		
		return mac;
	}
	
	/**
	 * Returns 0 when there is no application, no ConnectivityManager or no connected active
	 * network, 1 for Wi-Fi, and 3, 4 or 5 for the mobile subtype groups below; other network types
	 * and unlisted subtypes stay 0.
	 */
	public static int getNetType() {
		int netType = 0;
		
		BaseApp app = BaseApp.getApplication();
		if (app == null) {
			return netType;
		}

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return netType;
		}

		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return netType;
		}

		int type = info.getType();
		if (type == ConnectivityManager.TYPE_WIFI) {
			netType = 1;
		} else if (type == ConnectivityManager.TYPE_MOBILE) {
			int subType = info.getSubtype();
			switch (subType) {
			case 1:
			case 2:
			case 4:
			case 7:
			case 11:
				netType = 3; // 2G
				break;
			case 3:
			case 5:
			case 6:
			case 8:
			case 9:
			case 10:
			case 12:	
			case 14:
			case 15:
				netType = 4; // 3G
				break;
			case 13:
				netType = 5; // LTE
				break;
			default:
				break;
			}
		}

		return netType;
	}
}
