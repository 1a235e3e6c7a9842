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

		BankInfo dstT = (BankInfo) dst;
		// Each read advances the offset, so the sequence must stay in this exact order.
		dstT.firstUnsigned = getAsUInt();
    	dstT.secondUnsigned = getAsUInt();
    	dstT.thirdUnsigned = getAsUInt();
    	dstT.fourthUnsigned = getAsUInt();
    	dstT.fifthUnsigned = getAsUInt();
    	dstT.sixthUnsigned = getAsUInt();
    	dstT.seventhUnsigned = getAsUInt();
    	dstT.eighthUnsigned = getAsUInt();
    	dstT.ninthUnsigned = getAsUInt();
    	dstT.tenthUnsigned = getAsUInt();
    	dstT.eleventhUnsigned = getAsUInt();
    	dstT.twelfthUnsigned = getAsUInt();
    	dstT.thirteenthUnsigned = getAsUInt();
    	// Four signed ints sit between the thirteenth and fourteenth unsigned values; keep this
    	// interleaving.
    	dstT.firstSigned = getAsInt();
    	dstT.secondSigned = getAsInt();
    	dstT.thirdSigned = getAsInt();
    	dstT.fourthSigned = getAsInt();
    	dstT.fourteenthUnsigned = getAsUInt();
    	dstT.fifthSigned = getAsInt();
    	dstT.sixthSigned = getAsInt();
		return dstT;
	}

}
