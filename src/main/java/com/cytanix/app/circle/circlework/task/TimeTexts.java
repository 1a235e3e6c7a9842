package com.cytanix.app.circle.circlework.task;

import java.text.SimpleDateFormat;
import java.util.Date;

/** A picked moment as the publish screen writes and parses it ("yyyy.MM.dd.HH:mm"). */
final class TimeTexts {

	static String format(long timeMillis) {
		return new SimpleDateFormat("yyyy.MM.dd.HH:mm").format(new Date(timeMillis));
	}
}
