/*
 * Reads longs from the codec into a caller's list, into a caller's array back to front, or into a
 * Flags record. All reads share this parser's offset, so calls on one parser consume the data in
 * sequence.
 */
package com.cytanix.util.struct.a;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;
import java.util.ArrayList;

public final class ListParser extends StructParser {

	public ListParser(TlvCodec codec) {
		super(codec);
	}

	/** 读取剩余数据中所有非零的长整型 */
	public final void readNonZeroLongs(ArrayList<Long> out) {
		// Stops only when no bytes remain; zero values are dropped, while repeated values are all
		// kept.
		while (length - offset > 0) {
        	long value = getAsLong();
        	if (value != 0) {
        		out.add(value);
        	}
		}
	}
	
	/** 从数组末尾向前依次填充 */
	public final void fillLongs(long[] out) {
		// The first long read lands in the last slot: reading 1, 2, 3 into a length-3 array gives
		// {3, 2, 1}; an empty array reads nothing.
		for (int i = out.length - 1; i >= 0; i--) {
    		out[i] = getAsLong();
    	}
	}
	
	@Override
	public final Object parseStruct(Object dst) {
		if (null == dst) {
			return null;
		}

		Flags dstT = (Flags) dst;
		for (int i = 0; i < dstT.words.length; i++) {
    		dstT.words[i] = getAsLong();
    	}
    	
		dstT.stamp = getAsLong();
		
		// extra is filled back to front like fillLongs, so extra[2] gets the first of its three
		// longs.
		for (int i = dstT.extra.length - 1; i >= 0; i--) {
			dstT.extra[i] = getAsLong();
		}
		
		dstT.kind = getAsByte();
		dstT.level = getAsByte();
		dstT.flagsA = getAsShort();
		dstT.flagsB = getAsShort();
		dstT.flagsC = getAsShort();
		
		// The payload is filled in place, keeping the 32-byte array from the Flags initializer.
		for (int i = 0; i < dstT.payload.length; i++) {
			dstT.payload[i] = getAsByte();
		}
		return dstT;
	}

}
