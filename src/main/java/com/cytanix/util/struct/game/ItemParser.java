/*
 * Fills a PackedHeader with a long, four ints and a long, 32 bytes read in field order. A null
 * target returns null without reading.
 */
package com.cytanix.util.struct.game;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class ItemParser extends StructParser {

	public ItemParser() {}
	
	public ItemParser(TlvCodec codec) {
		super(codec);
	}
	
	@Override
	public final Object parseStruct(Object object) {
		if (object == null) {
			return null;
		}
		
		PackedHeader status = (PackedHeader) object;
		
		status.timestamp = getAsLong();
		status.kind = getAsInt();
		status.subtype = getAsInt();
		status.level = getAsInt();
		status.group = getAsInt();
		status.priority = getAsLong();
		
		return status;
	}
	
	
	
}
