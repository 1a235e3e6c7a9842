package cn.cytanix.nemo.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Date formatting for the N screens. Arguments named ms are milliseconds, seconds are seconds. */
public class DateUtil {

	private static String format(String pattern, long ms) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(ms));
	}

	/** yyyy-MM-dd HH:mm:ss */
	public static String getStrDate(long ms) {
		return format("yyyy-MM-dd HH:mm:ss", ms);
	}

	/** HH:mm */
	public static String getStrDateHm(long ms) {
		return format("HH:mm", ms);
	}

	/** yyyy-MM-dd */
	public static String getStrDateYMD(long ms) {
		return format("yyyy-MM-dd", ms);
	}

	/** yyyy-MM-dd */
	public static String getDate2(long ms) {
		return format("yyyy-MM-dd", ms);
	}

	/** A time in seconds: HH:mm today, MM-dd HH:mm this year, yyyy-MM-dd HH:mm before. */
	public static String getChatDate(long seconds) {
		long ms = seconds * 1000L;
		long now = System.currentTimeMillis();
		if (isTheSameDay(ms, now)) {
			return format("HH:mm", ms);
		}
		if (getYear(new Date(ms)) == getYear(new Date(now))) {
			return format("MM-dd HH:mm", ms);
		}
		return format("yyyy-MM-dd HH:mm", ms);
	}

	/** A time in seconds, yyyy-MM-dd HH:mm. */
	public static String getPondDate(long seconds) {
		return format("yyyy-MM-dd HH:mm", seconds * 1000L);
	}

	public static String getYearMonthDayStr(Date date) {
		return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date);
	}

	public static int getYear(Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return c.get(Calendar.YEAR);
	}

	public static boolean isTheSameDay(long ms1, long ms2) {
		return getStrDateYMD(ms1).equals(getStrDateYMD(ms2));
	}

	/** yyyyMMddHHmmss, for file names. */
	public static String getNowtimeKeyStr() {
		return format("yyyyMMddHHmmss", System.currentTimeMillis());
	}

	/** yyyy-MM-dd HH:mm:ss */
	public static String getNowDateStr() {
		return getStrDate(System.currentTimeMillis());
	}
}
