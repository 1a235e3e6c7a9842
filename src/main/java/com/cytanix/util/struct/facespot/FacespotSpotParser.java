/*
 * Fills a FacespotRecord from the parser's input: a long code, two shorts and an int, read in that
 * order.
 */
package com.cytanix.util.struct.facespot;

import com.cytanix.common.entity.BitFields;
import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class FacespotSpotParser extends StructParser {

	public FacespotSpotParser(TlvCodec content) {
		super(content);
	}

	@Override
	public final Object parseStruct(Object object) {
		if (object == null) {
			return null;
		}
		FacespotRecord record = (FacespotRecord) object;
		record.code = this.getAsLong();
		// A zero code is kept as read; the 15-bit mask is applied only when getBits58 reports 2.
		if (record.code != 0) {
			if (BitFields.getBits58(record.code) == 2) {
				// 类型为2时清除第19~33位
				record.code = record.code & ~0x3FFF80000L;
			}
		}
		record.x = this.getAsShort();
		record.y = this.getAsShort();
		record.score = this.getAsInt();
		return record;
	}
	
}
