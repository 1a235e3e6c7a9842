/*
 * Encodes role records and number arrays into the writer's buffer; the array methods return null
 * for null input and size the allocation from element count times element width.
 */
package com.cytanix.util.struct.player;

import com.cytanix.util.struct.message3.ShortRecord;
import com.cytanix.util.struct.encode.ByteWriter;

public final class RoleWriter extends ByteWriter {
	
	public final byte[] encodeRole(ShortRecord info) {
		allocate(20);
		writeLong(info.id);
		// codeB's low 6 bits land in bits 9-14 and are added to codeA, so codeA 5 with codeB 3
		// gives 0x605.
		writeShort((short) (info.codeA + 
				((info.codeB << 9) & 0x7E00)));// 2
		allocate(info.sizeA);
		writeShort((short) (info.codeC +
				((info.codeD << 9) & 0x7E00)));// 2
		allocate(info.sizeB);
		return buffer;
	}
	
	public final byte[] encodeInts(int[] ins) {
		if (ins == null) {
			return null;
		}
		allocate(ins.length * 4);
		for (int i = 0; i < ins.length; i++) {
			writeInt(ins[i]);
		}
		return this.buffer;
	}
	
	public final byte[] encodeLongs(long[] lots) {
		if (lots == null) {
			return null;
		}
		allocate(lots.length * 8);
		for (int i = 0; i < lots.length; i++) {
			writeLong(lots[i]);
		}
		return this.buffer;
	}
	
	public final byte[] encodeLongMatrix(long[][] lots) {
		if (lots == null) {
			return null;
		}
		// Size comes from row 0, so rows are expected to be equal in length and an empty outer
		// array fails on lots[0]; each value keeps only its low 32 bits.
		allocate(lots.length * lots[0].length * 4);
		for (int i = 0; i < lots.length; i++) {
			for (int j = 0; j < lots[i].length; j++) {
				writeInt((int) lots[i][j]);
			}
		}
		return this.buffer;
	}

	public final byte[] encodeLongsAsInts(long[] lots) {
		if (lots == null) {
			return null;
		}
		allocate(lots.length * 4);
		for (int i = 0; i < lots.length; i++) {
			writeInt((int) lots[i]);
		}
		return this.buffer;
	}

}
