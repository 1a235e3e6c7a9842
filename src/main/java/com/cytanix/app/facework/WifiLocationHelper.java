/*
 * Looks up a stored place for the Wi-Fi access point the device is connected to, and saves places
 * for later lookup. loadWifiLocation finds the access point's BSSID and reads the first stored
 * location record for it within a time window. saveLocation stores a location only when
 * loadWifiLocation found none but a description has since been filled in.
 */
package com.cytanix.app.facework;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.cytanix.common.bdmap.model.LocationInfo;
import com.cytanix.util.data.WorkChatDb;
import com.cytanix.util.provider.tables.WorkChats;

public final class WifiLocationHelper {
	
	public static LocationInfo loadWifiLocation(Context context) {
		LocationInfo location = new LocationInfo();
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// loaded is true only when the active network is Wi-Fi; with no network or another network
		// type the method returns without querying.
		location.loaded = info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
		if (location.loaded) {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			location.street = wifiInfo.getMacAddress() == null ? null : wifiInfo.getBSSID();
			String bssid = location.street;

			Cursor cursor = null;
			try {
				long outLineTime = System.currentTimeMillis();
				String[] columns = { "latitude", "longitude", "address", "province", "city", "district" };
				// Matches the BSSID and rows whose outLineTime is greater than the current time in
				// milliseconds minus 2592000; only the first matching row is read.
				String selection = "bssid = '" + bssid + "' and outLineTime > " + (outLineTime - 2592000L);
				cursor = context.getContentResolver().query(WorkChats.LocationRecord.CONTENT_URI, columns, selection, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					location.intLatitude = cursor.getInt(0);
					location.intLongitude = cursor.getInt(1);
					location.description = cursor.getString(2);
					location.province = cursor.getString(3);
					location.city = cursor.getString(4);
					location.district = cursor.getString(5);
				}
			} catch (Exception e) {
				String error = "Exception:" + e;
			} finally {
				if (cursor != null && !cursor.isClosed())
					cursor.close();
			}
			// valid means the record supplied a non-empty address.
			if (location.description == null || location.description.equals("")) {
				location.valid = false;
			} else {
				location.valid = true;
			}
		}
		return location;
	}
	
	public static void saveLocation(Context context, LocationInfo location) {
		
		// description must not be null here, since equals is called on it.
		boolean empty = location.description.equals("");
		
		if (!empty && !location.valid && location.loaded) {
			WorkChatDb.insertLocationRecord(context, location);
		}
	}
}
