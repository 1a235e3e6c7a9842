/*
 * Fills a caller-supplied ItemInfo with two longs, four ints, a long and an int, in that order.
 * Null returns null before any read, and moving a statement shifts every later field.
 */
package com.cytanix.util.struct.game;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

/**
 * 状态记录解析器
 */
public final class StatusRecordReader extends StructParser {

	public StatusRecordReader(TlvCodec codec) {
		super(codec);
	}

	@Override
	public Object parseStruct(Object obj) {
		if (null == obj) {
			return null;
		}
		ItemInfo status = (ItemInfo) obj;
		status.itemId = getAsLong();
		status.ownerId = getAsLong();
		status.category = getAsInt();
		status.flags = getAsInt();
		status.count = getAsInt();
		status.durability = getAsInt();
		status.value = getAsLong();
		status.stack = getAsInt();
		return status;
	}

}
