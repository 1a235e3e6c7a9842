/*
 * Fills a PlayerState from a fixed sequence of reads, splitting two bytes into a 1-bit and a 7-bit
 * field each and one int into eight 4-bit counters, then reading up to two optional trailing
 * segments while unread bytes remain; null input returns null.
 */
package com.cytanix.util.struct.player;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

/** 用户状态数据解析器 */
public final class PlayerReader extends StructParser {

	public PlayerReader(TlvCodec decoder) {
		super(decoder);
	}

	@Override
	public final Object parseStruct(Object info) {
		if (info == null) {
			return null;
		}
		PlayerState pinfo = (PlayerState) info;
		pinfo.slotA = getAsInt();
		pinfo.timeB = getAsUInt();
		pinfo.timeC = getAsUInt();
		pinfo.countD = getAsInt();
		pinfo.valueE = getAsUInt();
		pinfo.valueF = getAsUInt();
		pinfo.valueG = getAsUInt();
		pinfo.valueH = getAsUInt();
		pinfo.valueI = getAsUInt();
		pinfo.valueJ = getAsUInt();
		pinfo.valueK = getAsUInt();
		pinfo.indexL = getAsUShort();
		pinfo.indexM = getAsUShort();
		pinfo.valueN = getAsUInt();
		int byteValue = getAsByte();
		// Byte 0x05 gives flagO 1 and flagP 2; the 0x7F mask keeps flagP within 0-127 even for a
		// negative value.
		pinfo.flagO = (byte) (byteValue & 0x01);
		pinfo.flagP = (byte) ((byteValue >> 1) & 0x7F);
		byteValue = getAsByte();
		pinfo.flagQ = (byte) (byteValue & 0x01);
		pinfo.flagR = (byte) ((byteValue >> 1) & 0x7F);
		pinfo.flagS = getAsByte();
		pinfo.shortT = getAsUByte();
		pinfo.countU = getAsInt();
		// 8个4位字段
		int quadValue = getAsInt();
		pinfo.countV = (quadValue >> 0) & 0x0000000F;
		pinfo.countW = (quadValue >> 4) & 0x0000000F;
		pinfo.countX = (quadValue >> 8) & 0x0000000F;
		pinfo.countY = (quadValue >> 12) & 0x0000000F;
		pinfo.countZ = (quadValue >> 16) & 0x0000000F;
		pinfo.strength = (quadValue >> 20) & 0x0000000F;
		pinfo.agility = (quadValue >> 24) & 0x0000000F;
		// The arithmetic shift copies the sign bit, so the mask is what keeps intellect within
		// 0-15; 0x12345678 gives countV 8 up through intellect 1.
		pinfo.intellect = (quadValue >> 28) & 0x0000000F;
		pinfo.rankByte = getAsByte();
		pinfo.classByte = getAsByte();
		pinfo.genderByte = getAsByte();
		pinfo.statusByte = getAsByte();
		pinfo.levelValue = getAsInt();
		// Any remaining byte triggers a read of the whole first segment, so input must carry all
		// of it or none.
		if (length - offset > 0) {
			// 可选扩展段
			pinfo.goldAmount = getAsUInt();
			pinfo.silverAmount = getAsUInt();
			pinfo.copperAmount = getAsUInt();
			pinfo.expAmount = getAsUInt();
			pinfo.bankGold = getAsLong();
			// The second segment is only considered after the first has been read.
			if (length - offset > 0) {
				// 第二可选扩展段
				pinfo.bankSilver = getAsUInt();
				pinfo.bankCopper = getAsUInt();
				pinfo.totalExp = getAsUInt();
				pinfo.fameValue = getAsUInt();
				pinfo.coinValue = getAsUInt();
				pinfo.prestigeValue = getAsUInt();
				pinfo.contributionValue = getAsLong();
				pinfo.creditValue = getAsUInt();
				pinfo.pointValue = getAsUInt();
			}
		}
		return pinfo;
	}
	
}
