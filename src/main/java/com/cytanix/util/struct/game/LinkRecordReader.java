/*
 * Fills a caller-supplied Range with one long and two ints, in that order; null input returns null
 * without reading.
 */
package com.cytanix.util.struct.game;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class LinkRecordReader extends StructParser {

	public LinkRecordReader(TlvCodec codec) {
		super(codec);
	}

	@Override
	public Object parseStruct(Object obj) {
		if (null == obj) {
			return null;
		}
		Range server = (Range) obj;
		server.token = getAsLong();
		server.width = getAsInt();
		server.height = getAsInt();
		return server;
	}

}
