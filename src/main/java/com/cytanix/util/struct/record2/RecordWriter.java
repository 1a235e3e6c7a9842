/*
 * Serializes a HarvestRecord into a newly allocated buffer, in the order ParseHarvestDetail reads
 * it.
 */
package com.cytanix.util.struct.record2;

import com.cytanix.util.struct.encode.ByteWriter;

/**
 * 采集记录存储表
 */
public final class RecordWriter extends ByteWriter {
	
	public final byte[] toBytes(Object obj) {
		allocate(capacity);
		HarvestRecord info = (HarvestRecord) obj;
		writeLong(info.code);
		// bitA goes to bit 1 and bitB to bits 4 and up, so bitA 1 and bitB 5 give 0x52.
		writeByte((byte) ((byte) (info.bitA << 1) + (byte) (info.bitB << 4)));
		writeByte(info.kind);
		writeByte(info.bitD);
		writeByte(info.bitE);
		writeShort((short) info.count);
		writeShort((short) info.size);
		writeInt((int) info.longitude);
		writeInt((int) info.latitude);
		writeInt(info.createTime);
		writeInt(info.mapTime);
		return buffer;
	}
	
}
