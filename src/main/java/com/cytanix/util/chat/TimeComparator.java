/*
 * Orders media items by the digits of their date string, with missing dates first; a parse failure
 * makes the pair compare as equal.
 */
package com.cytanix.util.chat;

import com.cytanix.util.chat.camera.ChatMediaBase;

import java.util.Comparator;

public final class TimeComparator implements Comparator {
	
	private final String TAG = "TimeComparator";
	
	public TimeComparator() {
		
	}

	@Override
	public int compare(Object o1, Object o2) {
		// The casts happen outside the try, so an argument that is not a ChatMediaBase throws
		// ClassCastException.
		return compare((ChatMediaBase) o1, (ChatMediaBase) o2);
	}

	/**
	 * 按日期先后比较，日期为空的在前
	 */
	private static int compare(ChatMediaBase m1, ChatMediaBase m2) {
		int ret = 0;
		try {
			String date1 = m1.date;
			String date2 = m2.date;
			if (date1 == null && date2 == null) {
				ret = 0;
			} else if (date1 == null) {
				ret = -1;
			} else if (date2 == null) {
				ret = 1;
			} else {
				// Non-digits are dropped, so 10:05 compares as 1005.
				String digits1 = date1.replaceAll("[^\\d]*", "");
				String digits2 = date2.replaceAll("[^\\d]*", "");
				long time1 = Long.parseLong(digits1);
				long time2 = Long.parseLong(digits2);
				if (time1 > time2) {
					ret = 1;
				} else if (time1 < time2) {
					ret = -1;
				} else {
					ret = 0;
				}
			}
		} catch (Exception e) {
			{
				String test = "Exception:" + e;
				
			}
		}
		return ret;
	}
}
