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

		info.id = getAsLong();

		// One int packs six fields at bits 0, 1, 2-4, 5-7, 8-15 and 16-31. Example: 0x00030125
		// gives enabled 1, typeCode 1, priority 1, channel 1, group 3.
		int flags = getAsInt();
		info.enabled = flags & 1;
		info.hidden = (flags >> 1 & 1);
		info.typeCode = (flags >> 2 & 7);
		info.priority = (flags >> 5 & 7);
		info.channel = (flags >> 8 & 0xff);
		info.group = (flags >> 16 & 0xffff);

		info.size = getAsInt();

		info.first = getAsUInt();

		info.second = getAsUInt();

		info.third = getAsUInt();

		info.fourth = getAsUInt();

		info.fifth = getAsInt();

		info.sixth = getAsInt();

		info.seventh = getAsInt();

		info.eighth = getAsInt();

		// info.values must already hold at least four slots, because this loop only fills it.
		for (int i = 0; i < 4; i++) {
			info.values[i] = getAsInt();
		}

		return info;
	}
}
