package com.cytanix.app.awawds.common;

import cn.cytanix.nemo.util.base.BaseApp;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sorting a wall's raw award rows into awards; the fish range of an award wall, which no file
 * holds, comes from the placeholder resource {@code award_fish_ranges} (min, max per wall 0 to 4).
 */
public final class AwardRangeHelper {

	private AwardRangeHelper() {
	}

	/**
	 * The rows not seen before: a row counts as seen once its record (under 1689) is in the
	 * cache, which keeps it until cleared.
	 */
	public static ArrayList filterAwards(ArrayList rows, HashMap cache) {
		ArrayList result = new ArrayList();
		if (rows == null) {
			return result;
		}
		for (Object o : rows) {
			CytanixMap row = (CytanixMap) o;
			Long record = Long.valueOf(row.getLong(1689));
			if (!cache.containsKey(record)) {
				cache.put(record, row);
				result.add(row);
			}
		}
		return result;
	}

	/** An award drawn for an account at a time (seconds), as a template preview shows it. */
	public static AwardInfo createAwardInfo(int rangeType, int type, long code, long accountCode, int time, String text,
			boolean preview) {
		AwardInfo info = buildAwardInfo(rangeType, type, code, 0L, 0, text);
		info.accountCode = accountCode;
		info.time = time;
		return info;
	}

	public static AwardInfo buildAwardInfo(int rangeType, int type, long code, long wallCode, int level, String text) {
		AwardInfo info = new AwardInfo();
		info.rangeType = rangeType;
		info.type = type;
		info.code = code;
		info.wallCode = wallCode;
		info.level = level;
		info.text = text;
		return info;
	}

	/** The fewest and most fish per winner of an award of this wall (min, max). */
	public static int[] getRange(int awardType) {
		int[] ranges = BaseApp.getApplication().getResources().getIntArray(R.array.award_fish_ranges);
		int i = Math.max(0, Math.min(awardType, ranges.length / 2 - 1));
		return new int[] { ranges[2 * i], ranges[2 * i + 1] };
	}
}
