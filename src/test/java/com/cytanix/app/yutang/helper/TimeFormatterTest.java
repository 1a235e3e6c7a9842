package com.cytanix.app.yutang.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pond's timers: elapsed fishing time and the countdown left on a pod. */
@RunWith(RobolectricTestRunner.class)
public class TimeFormatterTest {

	@Test
	public void elapsedTimeShowsHoursPastADay() {
		assertEquals("01:02:05", TimeFormatter.formatDuration(3725000L));
		assertEquals("25:00:00", TimeFormatter.formatDuration(90000000L));
	}

	@Test
	public void countdownShowsTimeLeftAndZeroOutsideTheWindow() {
		assertEquals("00:59:30", TimeFormatter.formatCountdown(30000L, 3600000));
		assertEquals("00:00:00", TimeFormatter.formatCountdown(3600000L, 3600000));
		assertEquals("00:00:00", TimeFormatter.formatCountdown(-1L, 3600000));
	}

	@Test
	public void minuteSecondDropsWholeHours() {
		assertEquals("02 分 05 秒 ", TimeFormatter.formatMinuteSecond(3725000L));
	}
}
