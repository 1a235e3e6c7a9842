package com.cytanix.util.struct.account;

import com.cytanix.util.struct.parser.StructParser;

/**
 * Reads field 174 of the account reply: the control word (one long), then the total and the left
 * int arrays, which share the remaining bytes in halves.
 */
public final class BankArrayParser extends StructParser {

	public BankArrayParser(byte[] buffer, int offset, int length) {
		super(buffer, offset, length);
	}

	@Override
	public Object parseStruct(Object struct) {
		if (struct == null) {
			return null;
		}
		BankArrays arrays = (BankArrays) struct;
		arrays.ctrl = getAsLong();
		int half = (length - offset) / 8 * 4;
		arrays.totalArray = getAsBytes(half);
		arrays.leftArray = getAsBytes(half);
		return arrays;
	}

}
