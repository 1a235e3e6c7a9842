package com.cytanix.util.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Formats a time in epoch milliseconds as local "yyyy-MM-dd HH:mm:ss". */
public final class TimeFormat {

	public static String format(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}
}
