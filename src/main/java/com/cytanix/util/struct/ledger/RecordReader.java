/*
 * Fills a caller-supplied Record from the StructParser's data. It reads longs, bytes and ints one
 * after another in exactly the order Record declares its fields, so the read order fixes the wire
 * layout.
 */
package com.cytanix.util.struct.ledger;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class RecordReader extends StructParser {

	public RecordReader(TlvCodec data) {
		super(data);
	}

	@Override
	public final Object parseStruct(Object out) {
		
		// A null target returns null before any field is read, so no input is consumed.
		if (out == null) return null;

		Record mode = (Record) out;
		mode.code = getAsLong();
		mode.parentCode = getAsLong();
		mode.type = getAsByte();
		mode.level = getAsByte();
		mode.mode = getAsByte();
		mode.flag = getAsByte();
		mode.amount = getAsInt();
		mode.startCode = getAsLong();
		mode.endCode = getAsLong();
		mode.startTime = getAsLong();
		mode.endTime = getAsLong();
		mode.size = getAsInt();
		return mode;
	}

}
