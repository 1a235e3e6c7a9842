package com.cytanix.app.yuyou;

import com.cytanix.app.R;

/**
 * Drawable ids of the friend screens' icons, picked by the numbers the server and the local
 * tables store: fish stamps (1 to 7, each plain or lit), talismans (category 75 to 78, index 0
 * to 9), ranks, levels, sex and digits.
 */
public final class YuyouDrawables {

	private YuyouDrawables() {
	}

	private static final int[] YUZHANG = { R.drawable.yuyou_ic_yuzhang1, R.drawable.yuyou_ic_yuzhang2,
			R.drawable.yuyou_ic_yuzhang3, R.drawable.yuyou_ic_yuzhang4, R.drawable.yuyou_ic_yuzhang5,
			R.drawable.yuyou_ic_yuzhang6, R.drawable.yuyou_ic_yuzhang7 };

	private static final int[] YUZHANG_LIT = { R.drawable.yuyou_ic_yuzhang1_press,
			R.drawable.yuyou_ic_yuzhang2_press, R.drawable.yuyou_ic_yuzhang3_press,
			R.drawable.yuyou_ic_yuzhang4_press, R.drawable.yuyou_ic_yuzhang5_press,
			R.drawable.yuyou_ic_yuzhang6_press, R.drawable.yuyou_ic_yuzhang7_press };

	/** Talisman faces by category 75 (yuyuan) to 78 (yuqin), ten each. */
	private static final int[][] SYMBOLS = {
			{ R.drawable.yuyou_ic_yufu75_0, R.drawable.yuyou_ic_yufu75_1, R.drawable.yuyou_ic_yufu75_2,
					R.drawable.yuyou_ic_yufu75_3, R.drawable.yuyou_ic_yufu75_4, R.drawable.yuyou_ic_yufu75_5,
					R.drawable.yuyou_ic_yufu75_6, R.drawable.yuyou_ic_yufu75_7, R.drawable.yuyou_ic_yufu75_8,
					R.drawable.yuyou_ic_yufu75_9 },
			{ R.drawable.yuyou_ic_yufu76_0, R.drawable.yuyou_ic_yufu76_1, R.drawable.yuyou_ic_yufu76_2,
					R.drawable.yuyou_ic_yufu76_3, R.drawable.yuyou_ic_yufu76_4, R.drawable.yuyou_ic_yufu76_5,
					R.drawable.yuyou_ic_yufu76_6, R.drawable.yuyou_ic_yufu76_7, R.drawable.yuyou_ic_yufu76_8,
					R.drawable.yuyou_ic_yufu76_9 },
			{ R.drawable.yuyou_ic_yufu77_0, R.drawable.yuyou_ic_yufu77_1, R.drawable.yuyou_ic_yufu77_2,
					R.drawable.yuyou_ic_yufu77_3, R.drawable.yuyou_ic_yufu77_4, R.drawable.yuyou_ic_yufu77_5,
					R.drawable.yuyou_ic_yufu77_6, R.drawable.yuyou_ic_yufu77_7, R.drawable.yuyou_ic_yufu77_8,
					R.drawable.yuyou_ic_yufu77_9 },
			{ R.drawable.yuyou_ic_yufu78_0, R.drawable.yuyou_ic_yufu78_1, R.drawable.yuyou_ic_yufu78_2,
					R.drawable.yuyou_ic_yufu78_3, R.drawable.yuyou_ic_yufu78_4, R.drawable.yuyou_ic_yufu78_5,
					R.drawable.yuyou_ic_yufu78_6, R.drawable.yuyou_ic_yufu78_7, R.drawable.yuyou_ic_yufu78_8,
					R.drawable.yuyou_ic_yufu78_9 } };

	private static final int[] SYMBOL_PROGRESS = { R.drawable.yuyou_progress_yuyuan,
			R.drawable.yuyou_progress_yulin, R.drawable.yuyou_progress_yuban, R.drawable.yuyou_progress_yuqin };

	private static final int[] DIGITS = { R.drawable.yuyou_ic_num0, R.drawable.yuyou_ic_num1,
			R.drawable.yuyou_ic_num2, R.drawable.yuyou_ic_num3, R.drawable.yuyou_ic_num4, R.drawable.yuyou_ic_num5,
			R.drawable.yuyou_ic_num6, R.drawable.yuyou_ic_num7, R.drawable.yuyou_ic_num8, R.drawable.yuyou_ic_num9 };

	private static final int[] RANKS = { R.drawable.yuyou_ic_rank1, R.drawable.yuyou_ic_rank2,
			R.drawable.yuyou_ic_rank3, R.drawable.yuyou_ic_rank4, R.drawable.yuyou_ic_rank5 };

	private static final int[] WATER_RANKS = { R.drawable.yuyou_ic_water_rank1, R.drawable.yuyou_ic_water_rank2,
			R.drawable.yuyou_ic_water_rank3, R.drawable.yuyou_ic_water_rank4, R.drawable.yuyou_ic_water_rank5 };

	private static final int[] LEVELS = { R.drawable.yuyou_ic_level1, R.drawable.yuyou_ic_level2,
			R.drawable.yuyou_ic_level3, R.drawable.yuyou_ic_level4, R.drawable.yuyou_ic_level5 };

	private static final int[] TOTALS = { R.drawable.yuyou_ic_total1, R.drawable.yuyou_ic_total2,
			R.drawable.yuyou_ic_total3, R.drawable.yuyou_ic_total4, R.drawable.yuyou_ic_total5 };

	private static final int[] FLAGS = { R.drawable.yuyou_ic_flag1, R.drawable.yuyou_ic_flag2,
			R.drawable.yuyou_ic_flag3 };

	private static final int[] ICONS = { R.drawable.yuyou_ic_state1, R.drawable.yuyou_ic_state2,
			R.drawable.yuyou_ic_state3 };

	/** Entry 1..n of the table, or the blank icon for 0 and values past its end. */
	private static int pick(int[] table, int value) {
		return value >= 1 && value <= table.length ? table[value - 1] : R.drawable.yuyou_ic_blank;
	}

	/** Fish stamp 1..7, lit when it is the one pasted or chosen; anything else is the empty slot. */
	public static int getYuzhangIcon(int id, boolean lit) {
		if (id < 1 || id > YUZHANG.length) {
			return R.drawable.yuyou_yuzhang_empty;
		}
		return lit ? YUZHANG_LIT[id - 1] : YUZHANG[id - 1];
	}

	/** Talisman face of a category (75..78) and index (0..9), or 0 when there is none. */
	public static int getSymbolDrawable(int category, int index) {
		if (category < 75 || category > 78 || index < 0 || index >= SYMBOLS[0].length) {
			return 0;
		}
		return SYMBOLS[category - 75][index];
	}

	/** Progress bar of a talisman category 75..78; other codes get the first. */
	public static int getProgressDrawableId(int category) {
		return category >= 75 && category <= 78 ? SYMBOL_PROGRESS[category - 75] : SYMBOL_PROGRESS[0];
	}

	public static int getDigitIcon(int digit) {
		return DIGITS[Math.max(0, Math.min(9, digit))];
	}

	/** 1 male, 2 female, else blank. */
	public static int getSexIcon(int gender) {
		if (gender == 1) {
			return R.drawable.ic_friend_detail_man;
		} else if (gender == 2) {
			return R.drawable.ic_friend_detail_woman;
		}
		return R.drawable.yuyou_ic_blank;
	}

	public static int getRankIcon(int rank) {
		return pick(RANKS, rank);
	}

	public static int getWaterRankIcon(int rank) {
		return pick(WATER_RANKS, rank);
	}

	public static int getLevelIcon(int level) {
		return pick(LEVELS, level);
	}

	public static int getTotalIcon(int total) {
		return pick(TOTALS, total);
	}

	public static int getFlagIcon(int flag) {
		return pick(FLAGS, flag);
	}

	public static int getIcon(int state) {
		return pick(ICONS, state);
	}

	/**
	 * Still picture of a mi fish by its tag. The mi fish have only their animations (raw
	 * yuzai_bg_mi*_default), no still drawable, so this is 0 and the caller shows none.
	 */
	public static int getDrawableId(int tag) {
		return 0;
	}
}
