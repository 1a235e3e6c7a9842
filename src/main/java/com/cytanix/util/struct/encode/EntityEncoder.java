/*
 * Encodes a Session, optionally followed by a FlagInfo block, in the byte layout of ByteWriter.
 * encodeEntity writes the 52-byte entity, three 8-byte codes, one packed int and two packed
 * shorts, 84 bytes in all, while encode writes only the entity. encodeEntity also stores the
 * packed tag and attrib shorts back into the FlagInfo it was given.
 */
package com.cytanix.util.struct.encode;

import com.cytanix.util.struct.Session;
import com.cytanix.util.struct.packet.FlagInfo;

/**
 * @category 实体对象编码器。
 */
public final class EntityEncoder extends ByteWriter {

	public final byte[] encodeEntity(Session entity, FlagInfo flagInfo) {
		if (entity == null || flagInfo == null) {
			return null;
		}
		// The initial size is a guess; when retry + 52 is under 84, writeBytes enlarges the array
		// during the writes.
		allocate(entity.retry + 52);
		writeEntity(entity);
		writeLong(flagInfo.messageCode);
		writeLong(flagInfo.senderCode);
		writeLong(flagInfo.receiverCode);
		int reserved1 = 0;
		reserved1 += flagInfo.messageType;
		// Fields are added, not ORed: messageType 1, session 2, packageId 3, media 1 give 1 + 8192
		// + 3145728 + 134217728 = 137371649.
		reserved1 += flagInfo.session << 12;
		reserved1 += flagInfo.packageId << 20;
		reserved1 += flagInfo.media << 27;
		writeInt(reserved1);
		short nextStatus = (short) (flagInfo.tagShow8 + (short) (flagInfo.tagSystemTxt << 1) + (short) (flagInfo.tagThumb << 2)
				+ (short) (flagInfo.tagSubitTxt << 3) + (short) (flagInfo.tagRelatedCode << 4) + (short) (flagInfo.tagProductCode << 5)
				+ (short) (flagInfo.tagPrivateCode << 6) + (short) (flagInfo.tagCrowd << 7) + (short) (flagInfo.tagGroup << 8)
				+ (short) (flagInfo.tagAction << 9) + (short) (flagInfo.tagMedia << 10) + (short) (flagInfo.tagRaw << 12)
				+ (short) (flagInfo.tagPaper << 14) + (short) (flagInfo.tagTransfer << 15));
		flagInfo.tag = nextStatus;
		writeShort(flagInfo.tag);
		// 低6位为optionLow，第6~14位各取对应字段的最低位
		flagInfo.attrib = (short) (flagInfo.attribClass + (short) ((flagInfo.attribRing & 0x1) << 6) + (short) ((flagInfo.attribAction & 0x1) << 7)
				+ (short) ((flagInfo.attribHide & 0x1) << 8) + (short) ((flagInfo.attribIns & 0x1) << 9)
				+ (short) ((flagInfo.attribBoard & 0x1) << 10) + (short) ((flagInfo.attribNoTransfer & 0x1) << 11)
				+ (short) ((flagInfo.attribNoCopy & 0x1) << 12) + (short) ((flagInfo.attribPermanent & 0x1) << 13)
				+ (short) ((flagInfo.attribAlarm & 0x1) << 14));
		writeShort(flagInfo.attrib);
		return buffer;
	}

	public final byte[] encode(Object object) {
		if (object == null) {
			return null;
		}
		Session session = (Session) object;
		allocate(52);
		writeEntity(session);
		return buffer;
	}
	
}
