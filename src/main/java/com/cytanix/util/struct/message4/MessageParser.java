/*
 * Decodes a FishReport from a TLV value: three little-endian longs, two packed 32-bit words split
 * into bit fields, then an inner TLV block checked for optional text, image and long fields. A
 * null struct yields null.
 */
package com.cytanix.util.struct.message4;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class MessageParser extends StructParser {
	
	public MessageParser(TlvCodec tlv) {
		super(tlv);
	}

	@Override
	public Object parseStruct(Object struct) {
		FishReport message = null;
		if (struct == null) {
			
		} else {
			message = (FishReport) struct;
			
			message.lMessageCode = getAsLong();
			
			message.firstCode = getAsLong();
			message.secondCode = getAsLong();
			
			// 4字节
			int word1 = getAsInt();
			// Bits 0-19 are low, 20-21 type, 22 and 23 the two flags, and 24-31 high; e.g.
			// 0x01F00005 gives low 5, type 3, both flags 1, high 1.
			message.word1Low = word1 & 0xFFFFF;
			message.word1Type = (word1 >> 20) & 3;
			message.word1FlagA = (word1 >> 22) & 1;
			message.word1FlagB = (word1 >> 23) & 1;
			message.word1High = (word1 >> 24) & 0xFF;
			
			int word2 = getAsInt();
			message.word2Low = word2 & 0xFFFFF;
			message.word2Type = (word2 >> 20) & 0xF;
			message.word2High = (word2 >> 24) & 0xFF;
			
			// Takes every unread byte; this never returns null, since the requested count always
			// ends exactly at length.
			byte[] content = getAsBytes(length - offset);
			TlvCodec tlv = new TlvCodec();
			tlv.setInput(content, 0, content.length);
			// A tag that seekField does not find leaves that FishReport field unchanged.
			if (tlv.seekField((short) 307)) {
				message.title = tlv.readString();
			}
			if (tlv.seekField((short) 37)) {
				message.content = tlv.readString();
			}
			if (tlv.seekField((short) 24)) {
				message.description = tlv.readString();
			}
			if (tlv.seekField((short) 22)) {
				message.imageData = tlv.readBytes();
			}
			if (tlv.seekField((short) 103)) {
				message.tag103Value = tlv.readLong();
			}
		}
		return message;
	}

}
