package com.cytanix.app.race.view;

import com.cytanix.app.R;

import java.util.ArrayList;

/** Digit pictures of the race board: speed, clock and ranking are drawn one character at a time. */
public final class RaceDataUtil {

	private static final int[] DIGITS = {R.drawable.ic_race_num_0, R.drawable.ic_race_num_1, R.drawable.ic_race_num_2,
			R.drawable.ic_race_num_3, R.drawable.ic_race_num_4, R.drawable.ic_race_num_5, R.drawable.ic_race_num_6,
			R.drawable.ic_race_num_7, R.drawable.ic_race_num_8, R.drawable.ic_race_num_9};

	private RaceDataUtil() {
	}

	/** The picture of the character at index: a digit, or the colon for any other character. */
	public static int getIcon(String text, int index) {
		char c = text.charAt(index);
		return c >= '0' && c <= '9' ? DIGITS[c - '0'] : R.drawable.ic_race_num_colon;
	}

	private static ArrayList<Integer> getIcons(String text) {
		ArrayList<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < text.length(); i++) {
			list.add(getIcon(text, i));
		}
		return list;
	}

	public static ArrayList<Integer> getSpeedIcons(String speed) {
		return getIcons(speed);
	}

	public static ArrayList<Integer> getTimeIcons(String time) {
		return getIcons(time);
	}

	public static ArrayList<Integer> getRankingIcons(String ranking) {
		return getIcons(ranking);
	}
}
