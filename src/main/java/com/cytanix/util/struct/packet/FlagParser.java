/*
 * Decodes a 32-byte message flag block into FlagInfo: three longs, then one packed int and two
 * packed shorts. Each short is kept whole and also split into its bit fields.
 */
package com.cytanix.util.struct.packet;

import com.cytanix.util.struct.parser.StructParser;

public final class FlagParser extends StructParser {
	
	public FlagParser (byte[] content, int begin, int length) {
		super(content, begin, length);
	}
	
	@Override
	public final Object parseStruct(Object object) {
		if (object == null) {
			return null;
		}
		
		FlagInfo flag = (FlagInfo) object;
		
		flag.messageCode = getAsLong();
		flag.senderCode = getAsLong();
		flag.receiverCode = getAsLong();
		// Splits the int into bits 0-11, 12-19, 20-26 and 27-31. Example: (3 << 27) | (2 << 20) |
		// (7 << 12) | 9 gives media 3, packageId 2, session 7 and messageType 9.
		int field4 = getAsInt();
		flag.messageType = (field4) & 0xFFF;
		flag.session = (field4 >>> 12) & 0xFF;
		flag.packageId = (field4 >>> 20) & 0x7F;
		flag.media = (field4 >>> 27) & 0x1F;
		// The short is sign-extended when it is widened for the shift. Every field is masked,
		// though, so tagTransfer is still 0 or 1, while tagMedia and tagRaw take two bits each.
		short field9 = getAsShort();
		flag.tag = field9;
		flag.tagShow8 = (byte) ((field9) & 0x1);
		flag.tagSystemTxt = (byte) ((field9 >> 1) & 0x1);
		flag.tagThumb = (byte) ((field9 >> 2) & 0x1);
		flag.tagSubitTxt = (byte) ((field9 >> 3) & 0x1);
		flag.tagRelatedCode = (byte) ((field9 >> 4) & 0x1);
		flag.tagProductCode = (byte) ((field9 >> 5) & 0x1);
		flag.tagPrivateCode = (byte) ((field9 >> 6) & 0x1);
		flag.tagCrowd = (byte) ((field9 >> 7) & 0x1);
		flag.tagGroup = (byte) ((field9 >> 8) & 0x1);
		flag.tagAction = (byte) ((field9 >> 9) & 0x1);
		flag.tagMedia = (byte) ((field9 >> 10) & 0x3);
		flag.tagRaw = (byte) ((field9 >> 12) & 0x3);
		flag.tagPaper = (byte) ((field9 >> 14) & 0x1);
		flag.tagTransfer = (byte) ((field9 >> 15) & 0x1);
		short field13 = getAsShort();
		flag.attrib = field13;
		// The low six bits give a class from 0 to 63; each bit from 6 to 14 becomes one 0/1 flag.
		flag.attribClass = (byte) ((field13) & 0x3F);
		flag.attribRing = (byte) ((field13 >>6) & 0x1);
		flag.attribAction = (byte) ((field13 >>7) & 0x1);
		flag.attribHide = (byte) ((field13 >>8) & 0x1);
		flag.attribIns = (byte) ((field13 >>9) & 0x1);
		flag.attribBoard = (byte) ((field13 >>10) & 0x1);
		flag.attribNoTransfer = (byte) ((field13 >>11) & 0x1);
		flag.attribNoCopy = (byte) ((field13 >>12) & 0x1);
		flag.attribPermanent = (byte) ((field13 >>13) & 0x1);
		flag.attribAlarm = (byte) ((field13 >>14) & 0x1);
		// sign-extended: 0 or -1
		flag.attribReserved = (byte) (field13 >>15);
		
		return flag;
	}
	
	
	
}
