/*
 * Reads a Slot's number, then its count and capacity as unsigned shorts, from a window fixed at 6
 * bytes; used, code and state stay untouched.
 */
package com.cytanix.util.struct.protocol;

import com.cytanix.util.struct.parser.StructParser;

public final class SlotParser extends StructParser {

	public SlotParser(byte[] data, int offset, int length) {
		super(data, offset, 6);
	}

	@Override
	public final Object parseStruct(Object data) {
		Slot slot = (Slot) data;
		slot.slot = getAsShort();
		slot.count = getAsUShort();
		slot.capacity = getAsUShort();
		return slot;
	}
	
}
