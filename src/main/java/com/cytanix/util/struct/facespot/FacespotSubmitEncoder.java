/*
 * Serializes a FacespotSubmit: a 24-byte header, a spot section whose form depends on bClass, then
 * dates, player code, a packed flag int, iReserved3 and the optional dataArray. For bClass 0 the
 * spot is first packed to eight bytes by a second encoder instance.
 */
package com.cytanix.util.struct.facespot;

import com.cytanix.util.struct.encode.ByteWriter;

/**
 * 体位新提交接口编码器
 */
public final class FacespotSubmitEncoder extends ByteWriter {

	public final byte[] encode(Object object) {
		if (object == null) {
			return null;
		}
		FacespotSubmit submit = (FacespotSubmit) object;
		int dataLength = 0;
		if (submit.dataArray != null) {
			dataLength = submit.dataArray.length;
		}
		submit.iNote_10 = dataLength;
		// 80 bytes covers 24 header bytes, 32 spot bytes and 24 trailing bytes; writeBytes grows
		// the array when the spot section is longer.
		this.allocate(80 + dataLength);
		this.writeLong(submit.lEntityCode);
		this.writeLong(submit.lRecordSpotCode);
		this.writeInt(submit.iFish);
		this.writeByte(submit.bClass);
		this.writeByte(submit.bType);
		this.writeShort(submit.sTicketSubCode);
		//海星数据两种形式
		if (submit.bClass == (byte) 0) {
			byte[] spotData = null;
			FacespotSpot spots = submit.spot;
			spotData = compactSpotData(spots);
			if (spotData != null) {
				this.writeBytes(spotData, spotData.length);
			}
			if (submit.spotArray != null) {
				this.writeBytes(submit.spotArray, submit.spotArray.length);
			}
		} else {
			if (submit.spotArray != null) {
				this.writeBytes(submit.spotArray, submit.spotArray.length);
			}
		}
		this.writeInt(submit.iRandom);
		this.writeInt(submit.iLimitDate);
		this.writeLong(submit.lPlayerCode);
		int reserved = 0;
		reserved += (submit.iShare_1 << 0);
		reserved += (submit.iFriend_1 << 1);
		reserved += (submit.iPos_1 << 2);
		reserved += (submit.iPoint_3 << 3);
		// Shifted values are summed, so a length of 1024 or more carries into the iDelay_3 bits;
		// iShare_1 1, iPoint_3 5, length 20 give 1 + 40 + 1280 = 1321.
		reserved += (submit.iNote_10 << 6);
		reserved += (submit.iDelay_3 << 16);
		reserved += (submit.iNet_1 << 19);
		reserved += (submit.iHidden_1 << 20);
		reserved += (submit.iGetTicket_1 << 21);
		reserved += (submit.iReserved2_10 << 22);
		this.writeInt(reserved);
		this.writeInt(submit.iReserved3);
		if (dataLength > 0) {
			this.writeBytes(submit.dataArray, dataLength);
		}
		return this.buffer;
	}
	
	/**
	 * With a null spot the fresh encoder never allocates, so null is returned and the caller
	 * writes no spot bytes.
	 */
	private byte[] compactSpotData(FacespotSpot spot) {
		
		FacespotSubmitEncoder spotEncoder = new FacespotSubmitEncoder();
		if (spot != null) {
			spotEncoder.allocate(8);
			spotEncoder.writeByte(spot.bPoker);
			spotEncoder.writeByte(spot.bPerson);
			spotEncoder.writeByte(spot.bSharePercent);
			spotEncoder.writeByte(spot.bNestPercent);
			spotEncoder.writeByte(spot.bPickPercent);
			spotEncoder.writeByte(spot.bRoot);
			spotEncoder.writeByte(spot.bTopic);
			spotEncoder.writeByte(spot.bRe);
			
		}
		return spotEncoder.buffer;
		
	}
	
}
