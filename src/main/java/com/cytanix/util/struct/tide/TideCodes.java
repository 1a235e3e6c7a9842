/*
 * Builds packed longs in the layout PlayerCode.decode reads. The argument named colIndex goes into
 * the low bits that decode reports as slot, rowIndex is shifted by 6, and seq is shifted by 34.
 */
package com.cytanix.util.struct.tide;

public final class TideCodes {
	
	public static long packFlaggedCode(long seq, int colIndex, int rowIndex) {
		long code = 0L;
		code = code | colIndex;
		rowIndex = rowIndex << 6;
		code = code | rowIndex;
		seq = seq << 34;
		code = code | seq;
		// set bit 59, clear bits 19..33
		code |= 0x800000000000000L;
		code &= ~0x3fff80000L;
		return code;
	}
	
	/**
	 * Fields are ORed without masking, so each one must fit its width; for example packCode(1, 2,
	 * 3) is 2 | 192 | 2^34 = 17179869378.
	 */
	public static long packCode(long seq, int colIndex, int rowIndex) {
		long code = 0L;
		code = code | colIndex;
		rowIndex = rowIndex << 6;
		code = code | rowIndex;
		seq = seq << 34;
		code = code | seq;
		return code;
	}

}
