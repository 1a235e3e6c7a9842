/*
 * Fills a FishStat supplied by the caller by reading a long timestamp, an int count, then bytes
 * for kind and state, in that order. A null argument is returned unread.
 */
package com.cytanix.app.facework.model;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class FishStatParser extends StructParser {

	public FishStatParser(TlvCodec tlvCodec) {
		super(tlvCodec);
	}

	@Override
	public Object parseStruct(Object ret) {

		FishStat value = (FishStat)ret;

		if (null != ret) {
			value.timestamp = getAsLong();
			value.count = getAsInt();
			value.kind = getAsByte();
			value.state = getAsByte();
		}
		
		return ret;
	}



}
