package com.cytanix.app.weel;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/** Figures over lists of asset records. */
public final class WeelUtils {

	private WeelUtils() {
	}

	/** The sum of one field over a list of CytanixMaps. */
	public static long sumValues(ArrayList list, short tag) {
		long sum = 0;
		for (int i = 0; i < list.size(); i++) {
			sum += ((CytanixMap) list.get(i)).getLong(tag);
		}
		return sum;
	}

	/** The list's CytanixMaps newest first by one field (a time), as a new list. */
	public static ArrayList sortList(ArrayList list, final short tag) {
		ArrayList sorted = new ArrayList(list);
		Collections.sort(sorted, new Comparator() {
			@Override
			public int compare(Object a, Object b) {
				long x = ((CytanixMap) a).getLong(tag);
				long y = ((CytanixMap) b).getLong(tag);
				return x < y ? 1 : (x == y ? 0 : -1);
			}
		});
		return sorted;
	}

	/** A time in milliseconds in the given SimpleDateFormat pattern. */
	public static String formatTime(String pattern, long millis) {
		return new java.text.SimpleDateFormat(pattern).format(new java.util.Date(millis));
	}
}
