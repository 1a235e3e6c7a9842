/*
 * Reads an ExtendedInfo in fixed order: a long code, one int split into six fields, a cursor, four
 * unsigned counters, four int counts and times, and four values. Each read starts where the
 * previous one ended, so the sequence must match the stream layout exactly.
 */
package com.cytanix.util.struct.message;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class ExtendedInfoParser extends StructParser {

	public ExtendedInfoParser(TlvCodec parser) {
		super(parser);
	}

	@Override
	public final Object parseStruct(Object template) {
		if (template == null) {
			return null;
		}

		ExtendedInfo info = (ExtendedInfo) template;

		info.code = getAsLong();

		// One int packs six fields at bits 0, 1, 2-4, 5-7, 8-15 and 16-31. Example: 0x00030125
		// gives ext 1, mark 1, vip 1, type 1, reserved 3.
		int flags = getAsInt();
		// spot at bit 1 is the only field the existing example leaves at 0.
		info.ext = flags & 1;
		info.spot = (flags >> 1 & 1);
		info.mark = (flags >> 2 & 7);
		info.vip = (flags >> 5 & 7);
		info.type = (flags >> 8 & 0xff);
		info.reserved = (flags >> 16 & 0xffff);

		info.cursor = getAsInt();

		info.pool = getAsUInt();

		info.game = getAsUInt();

		info.consumer = getAsUInt();

		info.pod = getAsUInt();

		info.spotCount = getAsInt();

		info.echoTime = getAsInt();

		info.updateTime = getAsInt();

		info.createTime = getAsInt();

		// values is written to but never allocated here, so it must already hold at least four
		// slots or the loop throws.
		for (int i = 0; i < 4; i++) {
			info.values[i] = getAsInt();
		}

		return info;
	}
}
