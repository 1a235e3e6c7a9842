package com.cytanix.app.dragonboat.model;

import cn.cytanix.nemo.util.base.BaseApp;

import com.cytanix.app.R;

/**
 * Request codes of the dragon-boat screens, and the prize table of the publish screen. The prizes
 * per level come from res/values/games_dragonboat.xml (placeholder values: the tree holds no real
 * amounts).
 */
public final class RequestCode {

	/** A screen that hands back a text ("content") to show in a ContentDialog. */
	public static final int CONTENT = 3;

	private static final int[] RANK_AWARDS = {R.array.games_dragonboat_rank_award_0,
			R.array.games_dragonboat_rank_award_1, R.array.games_dragonboat_rank_award_2};

	private RequestCode() {
	}

	/** Grams per person of rank index + 1 (index 8 is the extra award) at the level (0 to 2). */
	public static int getRankAward(int level, int index) {
		return BaseApp.getApplication().getResources().getIntArray(RANK_AWARDS[level])[index];
	}

	/** Grams given per round at the level (0 to 2). */
	public static int getRoundAward(int level) {
		return BaseApp.getApplication().getResources().getIntArray(R.array.games_dragonboat_round_award)[level];
	}
}
