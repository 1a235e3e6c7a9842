/*
 * Fills a BankInfo record from a byte-array region in a fixed order: thirteen unsigned ints from
 * gift to share, four signed time ints, reserved as unsigned, then waterLeft and newUserBank as
 * signed ints.
 */
package com.cytanix.util.struct.a;

import com.cytanix.util.struct.parser.StructParser;

public final class StatusParser extends StructParser {

	public StatusParser(byte[] buffer, int offset, int length) {
		super(buffer, offset, length);
	}

	@Override
	public final Object parseStruct(Object dst) {
		if (null == dst) {
			return null;
		}

		// The target must be a BankInfo; any other non-null object makes this cast throw
		// ClassCastException.
		BankInfo dstT = (BankInfo) dst;
		dstT.gift = getAsUInt();
    	dstT.depositOdd = getAsUInt();
    	dstT.deposit = getAsUInt();
    	dstT.credit = getAsUInt();
    	dstT.sum = getAsUInt();
    	dstT.bomb = getAsUInt();
    	dstT.pay = getAsUInt();
    	dstT.weel = getAsUInt();
    	dstT.game = getAsUInt();
    	dstT.settle = getAsUInt();
    	dstT.nest = getAsUInt();
    	dstT.shareOdd = getAsUInt();
    	dstT.share = getAsUInt();
    	dstT.updateTime = getAsInt();
    	dstT.createTime = getAsInt();
    	dstT.settleTime = getAsInt();
    	dstT.sealTime = getAsInt();
    	dstT.reserved = getAsUInt();
    	dstT.waterLeft = getAsInt();
    	dstT.newUserBank = getAsInt();
		return dstT;
	}

}
