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
		
		// Reads 16 bytes: six unsigned 16-bit values, then one packed int.
		tier.id = getAsUShort();
		// skipped value
		getAsUShort();
		tier.x = getAsUShort();
		tier.y = getAsUShort();
		tier.width = getAsUShort();
		tier.height = getAsUShort();
		int backfieldFlag = getAsInt();
		// The four bytes of the int run from lowest to highest. byte3 needs no mask because the
		// unsigned shift fills with zeros.
		tier.byte0 = (backfieldFlag) & 0xFF;
		tier.byte1 = ((backfieldFlag) >>> 8) & 0xFF;
		tier.byte2 = ((backfieldFlag) >>> 16) & 0xFF;
		tier.byte3 = (backfieldFlag) >>> 24;
		
		return tier;
	}
	
}
