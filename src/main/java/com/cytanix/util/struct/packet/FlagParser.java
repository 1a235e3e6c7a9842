package com.cytanix.util.struct.packet;

import com.cytanix.util.struct.parser.StructParser;

public final class FlagParser extends StructParser {
	
	public FlagParser (byte[] content, int begin, int length) {
		super(content, 0, length);
	}
	
	@Override
	public final Object parseStruct(Object object) {
		if (object == null) {
			return null;
		}
		
		FlagInfo flag = (FlagInfo) object;
		
		// Layout: three longs, one packed int, then two 16-bit flag words, 32 bytes in total.
		flag.first = getAsLong();
		flag.second = getAsLong();
		flag.third = getAsLong();
		int field4 = getAsInt();
		// Unsigned shifts split the int into bits 0-11, 12-19, 20-26 and 27-31. For example,
		// 0xF8000000 gives high5 = 31.
		flag.low12 = (field4) & 0xFFF;
		flag.mid8 = (field4 >>> 12) & 0xFF;
		flag.mid7 = (field4 >>> 20) & 0x7F;
		flag.high5 = (field4 >>> 27) & 0x1F;
		short field9 = getAsShort();
		// The raw word is kept alongside its decoded bits. Bits 10-11 and 12-13 are two-bit fields
		// (0-3).
		flag.wordA = field9;
		flag.bit0 = (byte) ((field9) & 0x1);
		flag.bit1 = (byte) ((field9 >> 1) & 0x1);
		flag.bit2 = (byte) ((field9 >> 2) & 0x1);
		flag.bit3 = (byte) ((field9 >> 3) & 0x1);
		flag.bit4 = (byte) ((field9 >> 4) & 0x1);
		flag.bit5 = (byte) ((field9 >> 5) & 0x1);
		flag.bit6 = (byte) ((field9 >> 6) & 0x1);
		flag.bit7 = (byte) ((field9 >> 7) & 0x1);
		flag.bit8 = (byte) ((field9 >> 8) & 0x1);
		flag.bit9 = (byte) ((field9 >> 9) & 0x1);
		flag.pair10 = (byte) ((field9 >> 10) & 0x3);
		flag.pair12 = (byte) ((field9 >> 12) & 0x3);
		flag.bit14 = (byte) ((field9 >> 14) & 0x1);
		// Masked here, so bit15 is 0 or 1.
		flag.bit15 = (byte) ((field9 >> 15) & 0x1);
		short field13 = getAsShort();
		flag.wordB = field13;
		// The low 6 bits form one value (0-63); bits 6-15 are single flags.
		flag.low6 = (byte) ((field13) & 0x3F);
		flag.wordBit6 = (byte) ((field13 >>6) & 0x1);
		flag.wordBit7 = (byte) ((field13 >>7) & 0x1);
		flag.wordBit8 = (byte) ((field13 >>8) & 0x1);
		flag.wordBit9 = (byte) ((field13 >>9) & 0x1);
		flag.wordBit10 = (byte) ((field13 >>10) & 0x1);
		flag.wordBit11 = (byte) ((field13 >>11) & 0x1);
		flag.wordBit12 = (byte) ((field13 >>12) & 0x1);
		flag.wordBit13 = (byte) ((field13 >>13) & 0x1);
		flag.wordBit14 = (byte) ((field13 >>14) & 0x1);
		// sign-extended: 0 or -1
		flag.wordBit15 = (byte) (field13 >>15);
		
		return flag;
	}
	
	
	
}
