package com.cytanix.util.struct.game;

import java.io.Serializable;

/**
 * A pond's fishing-game tally for one player or match: weights, counts and scores, with the room
 * fields RecordEncoder packs and the config words SummaryRecordReader reads.
 */
public final class FishingGameRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	public long code;
	public long msgCode;
	public long matchCode;
	public long userCode;
	public long playerCode;
	public long serial;
	public long roomId;
	public int type;
	public int allWeight;
	public int maxWeight;
	public int escapeWeight;
	public int freeWeight;
	public int woodWeight;
	public int totalWeight;
	public int bigFishWeight;
	public int releaseWeight;
	public int heartbreakWeight;
	public int bombNum;
	public int equipmentNum;
	public int passByCount;
	public int unluckyCount;
	public int firstScore;
	public int secondScore;
	public int thirdScore;
	public int fourthScore;
	public int fifthScore;
	public int sixthScore;
	public int seventhScore;
	public int state;
	public int capacity;
	public int total;
	public int sequence;
	public int flags;
	public int timestamp;
	public int pageSize;
	public int tail;
	public int cfgA;
	public int cfgB;
	public int cfgC;
	public int cfgD;
	public int cfgE;
	public int cfgF;
	public int cfgG;
	public int cfgH;
}
