package com.cytanix.util.struct.packet;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class ResultParser2 extends StructParser {
	
	public ResultParser2(TlvCodec codec) {
		super(codec);
	}
	
	@Override
	public final Object parseStruct(Object object) {
		if (object == null) {
			return null;
		}
		
		ResultInfo result = (ResultInfo) object;
		
		// Fields are read in wire order; moving one read shifts every later field.
		result.messageCode = getAsLong();
		int field1 = getAsInt();
		// Bit 0 is the flag and the remaining bits are the time. The shift is signed, so a
		// negative word yields a negative time.
		result.flag = (field1) & 0x1;
		result.timeValue = (field1) >> 1;
		result.count = getAsInt();
		result.level = getAsInt();
		result.score = getAsInt();
		result.state = getAsInt();
		// Only the low 20 bits are kept.
		result.index = getAsInt() & 0xFFFFF;
		long field7 = getAsLong();
		// One long packs three values, in bits 0-29, 30-59 and 60-63. The mask keeps top4 within
		// 0-15 despite the signed shift.
		result.low30 = (int) (field7 & 0x3FFFFFFF);
		result.mid30 = (int)((field7 >> 30) & 0x3FFFFFFF);
		result.top4 = (int) ((field7 >> 60) & 0xF);
		result.extra =getAsLong();
		
		return result;
	}
	
	
	
}
