/*
 * Formats millisecond counts as zero-padded clock strings. Each value is split into whole hours,
 * then the minutes and seconds left after subtracting the larger units.
 */
package com.cytanix.app.yutang.helper;

public final class TimeFormatter {
	public static final String formatDuration(long durationInMillis) {
		// For example, 3725000 ms gives 1 hour, 2 minutes and 5 seconds, printed as 01:02:05;
		// hours are not capped at 24.
		long hour = durationInMillis / 3600000;
		long min = durationInMillis / 60000  - 60 * hour;
		long sec = durationInMillis / 1000 - 3600 * hour - 60 * min;
		return String.format("%02d", hour) + ":" + String.format("%02d", min) + ":" + (String.format("%02d", sec));
	}

	public static final String formatCountdown(long millisecond, int total) {
		// Outside 0 ≤ millisecond < total the result is 00:00:00; otherwise total minus
		// millisecond is formatted as the remaining time.
		if (millisecond < total && millisecond >= 0) {
			long hour = (total - millisecond) / 3600000;
			long min = (total - millisecond) / 60000 - 60 * hour;
			long sec = (total - millisecond) / 1000 - 3600 * hour - 60 * min;
			return String.format("%02d", hour) + ":" + String.format("%02d", min) + ":" + String.format("%02d", sec);
		} else {
			return "00:00:00";
		}
	}
	
	public static String formatMinuteSecond(long durationInSeconds) {
		long hour = durationInSeconds / 3600000;
		long min = (durationInSeconds / 60000) - 60 * hour;
		long sec = (durationInSeconds / 1000) - 3600 * hour - 60 * min;
		// Only minutes and seconds are printed; the hour part is dropped from the output.
		return String.format("%02d", min) + " 分 " + (String.format("%02d", sec)) + " 秒 ";
	}
}
