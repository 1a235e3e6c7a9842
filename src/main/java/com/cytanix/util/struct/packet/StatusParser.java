/*
 * Fills StatusInfo from 48 bytes: a long id, one packed int and nine plain ints.
 */
package com.cytanix.util.struct.packet;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class StatusParser extends StructParser {
	
	public StatusParser (TlvCodec codec) {
		super(codec);
	}
	
	@Override
	public final Object parseStruct(Object object) {
		if (object == null) {
			return null;
		}
		
		StatusInfo status = (StatusInfo) object;
		
		status.id = getAsLong();
		// Bit 0 is flag, bits 1-9 are type and bits 10-31 are value. Masking after the signed
		// shift keeps value between 0 and 4194303.
		int field1 = getAsInt();
		status.flag = (field1) & 0x1;
		status.type = (field1 >> 1) & 0x1FF;
		status.value = (field1 >> 10) & 0x3FFFFF;
		status.count = getAsInt();
		status.level = getAsInt();
		status.score = getAsInt();
		status.state = getAsInt();
		status.total = getAsInt();
		status.limit = getAsInt();
		status.rank = getAsInt();
		status.time = getAsInt();
		status.extra = getAsInt();
		
		return status;
	}
	
	
	
}
