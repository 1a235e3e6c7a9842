package com.cytanix.util.struct.reserve;

/**
 * The two counts packed into a friend row's iReserved value: defies in the low 16 bits, yows in
 * the 16 bits above them.
 */
public final class ReserveCounts {

	private ReserveCounts() {
	}

	public static int getDefies(long reserved) {
		return (int) (reserved & 0xFFFF);
	}

	public static int getYows(long reserved) {
		return (int) ((reserved >>> 16) & 0xFFFF);
	}
}
