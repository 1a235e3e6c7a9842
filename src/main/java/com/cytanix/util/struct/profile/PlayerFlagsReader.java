package com.cytanix.util.struct.profile;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class PlayerFlagsReader extends StructParser {
	
	public PlayerFlagsReader(TlvCodec data) {
		super(data);
	}

	@Override
	public final Object parseStruct(Object out) {
		
		// A null target returns null before anything is read.
		if (out == null) return null;

		PlayerFlags flags = (PlayerFlags) out;
		flags.code = getAsLong();
		// packed bit fields
		int data1 = getAsInt();
		// Bits 0..3 single flags, 4..5 modeBits, 6..12 myLayer, 13..20 relegationTimes, 21..28
		// rankBits, 29 stateBit. ">>" binds tighter than "&", so each mask applies after the
		// shift.
		flags.offset = data1 & 0x00000001;
		flags.flagB = data1 >> 1 & 1;
		flags.flagC = data1 >> 2 & 1;
		flags.flagD = data1 >> 3 & 1;
		flags.modeBits = data1 >> 4 & 3;
		flags.myLayer = data1 >> 6 & 127;
		flags.relegationTimes = data1 >> 13 & 255;
		flags.rankBits = data1 >> 21 & 255;
		flags.stateBit = data1 >> 29 & 1;
		flags.time = getAsInt();
		return flags;
	}

}
