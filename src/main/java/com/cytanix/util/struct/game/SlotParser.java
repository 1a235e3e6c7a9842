/*
 * Decodes one 16-byte slot record into SlotInfo: an 8-byte word and two ints. It then derives the
 * item index, the type code and the masked word from that word through SlotInfo's getters.
 * RoomData.parseEntries builds one parser per record, at offset 16 * i.
 */
package com.cytanix.util.struct.game;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class SlotParser extends StructParser {
	
	public SlotParser (TlvCodec codec) {
		super(codec);
	}
	
	public SlotParser (byte[] content, int begin, int length) {
		super(content, begin, 16);
	}
	
	@Override
	public final Object parseStruct(Object object) {
		if (object == null) {
			return null;
		}
		
		SlotInfo slot = (SlotInfo) object;
		
		// little-endian long with the top bit dropped; 0 if fewer than 8 bytes remain
		long field0 = offset + 8 > length ? 0 : (((long)content[offset++] & 0xFF)) | (((long)content[offset++] & 0xFF) << 8) | (((long)content[offset++] & 0xFF) << 16) | (((long)content[offset++] & 0xFF) << 24) | (((long)content[offset++] & 0xFF) << 32) | (((long)content[offset++] & 0xFF) << 40) | (((long)content[offset++] & 0xFF) << 48) | (((long)content[offset++] & 0x7F) << 56);
		slot.raw = field0;
		slot.timeA = getAsInt();
		slot.timeB = getAsInt();
		// index and kind are read from raw before masking. masked is a separate value with those
		// bits cleared, and raw itself stays unchanged.
		slot.index = SlotInfo.getItemIndex(slot.raw);
		slot.kind = SlotInfo.getTypeCode(slot.raw);
		slot.masked = SlotInfo.clearReserved(slot.raw);
		
		return slot;
	}
	
	
	
}
