/*
 * Fills a FrameHeader with three ints (seqNo, length, flags) followed by four bytes (the two
 * version parts, channel, priority), in stream order, and returns the template; timestamp keeps
 * its prior value.
 */
package com.cytanix.util.struct.frame;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class FrameHeaderParser extends StructParser {

	public FrameHeaderParser(TlvCodec parser) {
		super(parser);
	}

	@Override
	public final Object parseStruct(Object template) {
		if (template == null) {
			return null;
		}

		FrameHeader frameHeader = (FrameHeader) template;

		frameHeader.seqNo = getAsInt();

		frameHeader.length = getAsInt();

		frameHeader.flags = getAsInt();

		// These fields are Java bytes, so each holds a value from -128 to 127.
		frameHeader.versionMajor = getAsByte();

		frameHeader.versionMinor = getAsByte();

		frameHeader.channel = getAsByte();

		frameHeader.priority = getAsByte();

		return frameHeader;
	}
}
