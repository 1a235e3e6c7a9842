/*
 * Maps a numeric status code to a display string from string resources, optionally shows it as a
 * short toast, and returns it. Unknown codes become "failed status:" followed by a hex form of the
 * code.
 */
package com.cytanix.util.utils;

import android.content.Context;
import android.content.res.Resources;
import android.widget.Toast;

import com.cytanix.util.StringRes;
import com.cytanix.util.data.FishDataAccess;

public final class StatusMessages {
	
	public static int NO_TOAST = 1;
	public static int SHOW_TOAST = 0;
	
	public static String getStatusText(Context context, int status, int toast) {
		Resources r = context.getResources();
		String hex = "" + status;
		// Non-negative codes are padded to four hex digits after 0x, e.g. 7 gives 0x0007 and 0x1a
		// gives 0x001a. Four or more digits get no prefix, e.g. 0x2345 gives 2345, and negative
		// codes stay decimal, e.g. -7 gives -7.
		if (status >= 0) {
			hex = Integer.toHexString(status);
			if (hex.length() == 1) {
				hex = "0x000" + hex;
			} else if (hex.length() == 2) {
				hex = "0x00" + hex;
			} else if (hex.length() == 3) {
				hex = "0x0" + hex;
			}
		} 
		String show = null;
		switch (status) {
		// -1 and -4 share one message, as do 0x000a and 0x000b.
		case -1:
			show =  r.getString(StringRes.status_code_negative);
			break;
		case -4:
			show =  r.getString(StringRes.status_code_negative);
			break;
		case 0x0007:
			show =  r.getString(StringRes.status_code_7);
			break;
			
		case 0x0020:
			show =  r.getString(StringRes.status_code_32);
			break;
			
		case 0x0100:
			show =  r.getString(StringRes.status_code_256);
			break;
		case 0x0101:
			show =  r.getString(StringRes.status_code_257);
			break;
		case 0x0102:
			show =  r.getString(StringRes.status_code_258);
			break;
		case 0x0105:
			show =  r.getString(StringRes.status_code_261);
			break;
		case 0x0111:
			show =  r.getString(StringRes.status_code_273);
			break;
		case 0x0110:
			show =  r.getString(StringRes.status_code_272);
			break;
		case 0x0006:
			show  =  r.getString(StringRes.status_code_6);
			break;
			
		case 0x000a: 
			show = r.getString(StringRes.status_code_10);
			break;
			
		case 0x000b: 
			show = r.getString(StringRes.status_code_10);
			break;
			
		case 0x003e:
			show = r.getString(StringRes.status_code_62);
			break;
			
		case 0x0300:
			show = r.getString(StringRes.status_code_768);
			break;
			
		case 0x0801:
			show = r.getString(StringRes.status_code_2049);
			break;
		case 0x0805:
			show = r.getString(StringRes.status_code_2053);
			break;
		case 0x1000:
			show =  r.getString(StringRes.status_code_4096);
			break;
			
		// This is decimal 20, which is 0x0014.
		case 20:
			show = r.getString(StringRes.status_code_20);
			break;
			
		case 0x004a:
			// The message is formatted with a fish name from FishDataAccess followed by 克.
			String fuelName = FishDataAccess.getFishName(context, 43, 1);
			String fuelValue = fuelName + "克";
			show = r.getString(StringRes.status_code_74, fuelValue);
			break;
		default:
			show = "failed status:" + hex;
			break;
			
		}
		
		show.contains("failed status:");
		// Only the value SHOW_TOAST, 0, shows a toast; NO_TOAST or any other value suppresses it.
		if (toast == SHOW_TOAST) {
			Toast.makeText(context, show, Toast.LENGTH_SHORT).show();
		}
		return show;
	}
}
