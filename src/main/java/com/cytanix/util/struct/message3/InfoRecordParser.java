/*
 * Fills an InfoRecord in field order: a long id, an int type, start and end times read with
 * getAsUInt into long fields, an int state and a long amount.
 */
package com.cytanix.util.struct.message3;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

/** 信息记录解析 */
public final class InfoRecordParser extends StructParser {
	
	public InfoRecordParser(TlvCodec codec) {
		super(codec);
	}

	@Override
	public final Object parseStruct(Object source) {
		if (source == null) {
			return null;
		}
		InfoRecord result = (InfoRecord) source;
		result.id = getAsLong();
		result.type = getAsInt();
		result.startTime = getAsUInt();
		result.endTime = getAsUInt();
		result.state = getAsInt();
		result.amount=getAsLong();
		return result;
	}

}
