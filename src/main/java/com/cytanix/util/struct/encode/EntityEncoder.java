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
		allocate(entity.retry + 52);
		writeEntity(entity);
		writeLong(flagInfo.firstCode);
		writeLong(flagInfo.secondCode);
		writeLong(flagInfo.thirdCode);
		int reserved1 = 0;
		reserved1 += flagInfo.bits0;
		reserved1 += flagInfo.bits12 << 12;
		reserved1 += flagInfo.bits20 << 20;
		reserved1 += flagInfo.bits27 << 27;
		writeInt(reserved1);
		short nextStatus = (short) (flagInfo.statusBit0 + (short) (flagInfo.statusBit1 << 1) + (short) (flagInfo.statusBit2 << 2)
				+ (short) (flagInfo.statusBit3 << 3) + (short) (flagInfo.statusBit4 << 4) + (short) (flagInfo.statusBit5 << 5)
				+ (short) (flagInfo.statusBit6 << 6) + (short) (flagInfo.statusBit7 << 7) + (short) (flagInfo.statusBit8 << 8)
				+ (short) (flagInfo.statusBit9 << 9) + (short) (flagInfo.statusBit10 << 10) + (short) (flagInfo.statusBit12 << 12)
				+ (short) (flagInfo.statusBit14 << 14) + (short) (flagInfo.statusBit15 << 15));
		flagInfo.statusFlags = nextStatus;
		writeShort(flagInfo.statusFlags);
		// 低6位为optionLow，第6~14位各取对应字段的最低位
		short param15_2 = (short) (flagInfo.optionLow + (short) ((flagInfo.optionBit6 & 0x1) << 6) + (short) ((flagInfo.optionBit7 & 0x1) << 7)
				+ (short) ((flagInfo.optionBit8 & 0x1) << 8) + (short) ((flagInfo.optionBit9 & 0x1) << 9)
				+ (short) ((flagInfo.optionBit10 & 0x1) << 10) + (short) ((flagInfo.optionBit11 & 0x1) << 11)
				+ (short) ((flagInfo.optionBit12 & 0x1) << 12) + (short) ((flagInfo.optionBit13 & 0x1) << 13)
				+ (short) ((flagInfo.optionBit14 & 0x1) << 14));
		flagInfo.optionFlags = param15_2;
		writeShort(flagInfo.optionFlags);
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
