package com.cytanix.app.circle.circlework.query;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The date a query screen has picked (month 1 to 12), and date texts read back as seconds. */
final class DateHelper {

	int year;
	int month;
	int day;

	/** Starts on today. */
	void init() {
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH) + 1;
		day = c.get(Calendar.DAY_OF_MONTH);
	}

	/** The text's moment in seconds; 0 when it does not match the pattern. */
	long parseTime(String pattern, String text) {
		try {
			return new SimpleDateFormat(pattern).parse(text).getTime() / 1000;
		} catch (ParseException e) {
			return 0;
		}
	}
}
