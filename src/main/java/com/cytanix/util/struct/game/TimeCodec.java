package com.cytanix.util.struct.game;

/**
 * Turns a 64-bit time field of a pond record into the epoch seconds the tables store: the
 * seconds travel in the low 32 bits.
 */
final class TimeCodec {

	private TimeCodec() {
	}

	static int decode(long value) {
		return (int) value;
	}
}
