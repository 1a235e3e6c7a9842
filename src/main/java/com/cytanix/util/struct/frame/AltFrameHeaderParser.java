/*
 * Reads seqNo, length and flags as ints, then versionMajor, versionMinor, channel and priority as
 * single bytes, into the supplied AltFrameHeader and returns it. timestamp is not read, so it
 * keeps its prior value. The read order is the same as in FrameHeaderParser.
 */
package com.cytanix.util.struct.frame;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class AltFrameHeaderParser extends StructParser {

	public AltFrameHeaderParser(TlvCodec parser) {
		super(parser);
	}

	@Override
	public final Object parseStruct(Object template) {
		if (template == null) {
			return null;
		}

		AltFrameHeader altFrameHeader = (AltFrameHeader) template;

		altFrameHeader.seqNo = getAsInt();

		altFrameHeader.length = getAsInt();

		altFrameHeader.flags = getAsInt();

		altFrameHeader.versionMajor = getAsByte();

		altFrameHeader.versionMinor = getAsByte();

		altFrameHeader.channel = getAsByte();

		altFrameHeader.priority = getAsByte();

		return altFrameHeader;
	}
}
