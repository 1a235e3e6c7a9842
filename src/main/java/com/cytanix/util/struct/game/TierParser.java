package com.cytanix.util.struct.game;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class TierParser extends StructParser {
	
	public TierParser (TlvCodec codec) {
		super(codec);
	}
	
	@Override
	public final Object parseStruct(Object object) {
		if (object == null) {
			return null;
		}
		
		LunchInfo tier = (LunchInfo) object;
		
		// Reads 16 bytes: six unsigned 16-bit values, then one packed int, into the supplies in the
		// order FishDataAccess stores them.
		tier.food = getAsUShort();
		// skipped value
		getAsUShort();
		tier.earthworm = getAsUShort();
		tier.dog = getAsUShort();
		tier.monkey = getAsUShort();
		tier.stick = getAsUShort();
		int backfieldFlag = getAsInt();
		// The four bytes of the int run from lowest to highest, in the key order FishDataAccess
		// stores. net needs no mask because the unsigned shift fills with zeros.
		tier.umbrella = (backfieldFlag) & 0xFF;
		tier.glue = ((backfieldFlag) >>> 8) & 0xFF;
		tier.bomb = ((backfieldFlag) >>> 16) & 0xFF;
		tier.net = (backfieldFlag) >>> 24;
		
		return tier;
	}
	
}
