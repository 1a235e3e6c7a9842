/*
 * Fills a caller-supplied Session in one of two layouts chosen by mode, which is fixed at
 * construction. Mode 0 reads fourteen values ending with hp. Any other mode zeroes seed, bonusSeed
 * and counter, then reads a different fourteen-value layout that includes four unsigned shorts and
 * cost. Fields a branch does not assign keep whatever the passed object held.
 */
package com.cytanix.util.struct.game;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class VariantRecordReader extends StructParser {
	
	/**
	 * Only 0 is distinguished; every nonzero value selects the second layout.
	 */
	private int mode;

	public VariantRecordReader(TlvCodec codec, int mode) {
		super(codec);
		this.mode = mode;
	}

	@Override
	public Object parseStruct(Object obj) {
		if (null == obj) {
			return null;
		}
		Session cache = (Session) obj;
		if (mode == 0) {
			cache.startTime = getAsLong();
			cache.endTime = getAsLong();
			cache.mode = getAsInt();
			cache.state = getAsInt();
			cache.seed = getAsLong();
			cache.bonusSeed = getAsLong();
			cache.counter = getAsLong();
			cache.level = getAsInt();
			cache.exp = getAsInt();
			cache.rounds = getAsInt();
			cache.turn = getAsInt();
			cache.serverTime = getAsLong();
			cache.clientTime = getAsLong();
			cache.hp = getAsInt();
		} else {
			cache.seed = 0;
			cache.bonusSeed = 0;
			cache.counter = 0;
			cache.startTime = getAsLong();
			cache.turn = getAsInt();
			cache.mp = getAsInt();
			cache.atk = getAsUShort();
			cache.def = getAsUShort();
			cache.spd = getAsUShort();
			cache.luck = getAsUShort();
			cache.endTime = getAsLong();
			cache.mode = getAsInt();
			cache.state = getAsInt();
			cache.serverTime = getAsLong();
			cache.clientTime = getAsLong();
			cache.cost = getAsInt();
			cache.hp = getAsInt();
		}
		return cache;
	}

}
