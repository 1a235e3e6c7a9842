package com.cytanix.util.struct.game;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class FlagsRecordReader extends StructParser {

	public FlagsRecordReader(TlvCodec codec) {
		super(codec);
	}

	@Override
	public Object parseStruct(Object obj) {
		if (null == obj) {
			return null;
		}
		FlagsRecord status = (FlagsRecord) obj;
		status.key = getAsLong();
		status.flagA = getAsByte();
		status.flagB = getAsByte();
		status.flagC = getAsByte();
		status.flagD = getAsByte();
		// bonusFlag is derived: it is 2 when bit 1 of flagB is set, otherwise 0.
		status.bonusFlag = ((status.flagB >> 1) & 1) == 1 ? 2 : 0;
		// The mask keeps only bits 5-7 even if flagD is negative, so 0x60 gives 3.
		status.tier = ((status.flagD >> 5) & 7);
		status.valueA = getAsInt();
		status.valueB = getAsLong();
		status.valueC = getAsInt();
		status.valueD = getAsInt();
		status.valueE = getAsInt();
		status.valueF = getAsInt();
		return status;
	}

}
