package com.cytanix.app.utils;

import android.content.Context;
import android.os.Vibrator;

/** Vibrates the device in a pattern (off/on durations in ms), repeating from index repeat, or once with -1. */
public final class VibrateUtil {

	private VibrateUtil() {
	}

	public static void vibrate(Context context, long[] pattern, int repeat) {
		((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(pattern, repeat);
	}
}
