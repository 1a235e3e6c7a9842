package com.cytanix.util.struct.game;

import java.io.Serializable;

/**
 * A pond's fishing-game tally for one player or match: weights and counts, packed by
 * RecordEncoder.encodeRoomInfo in the stored column order; SummaryRecordReader reads the type between
 * equipmentNum and freeWeight.
 */
public final class FishingGameRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	public long code;
	public long msgCode;
	public int type;
	public int allWeight;
	public int maxWeight;
	public int escapeWeight;
	public int freeWeight;
	public int woodWeight;
	public int bombNum;
	public int equipmentNum;
}
