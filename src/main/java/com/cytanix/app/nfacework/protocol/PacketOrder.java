/*
 * Holds two integer sequences, one of 31 values and one of 21. No value appears twice, either
 * within one sequence or across both.
 */
package com.cytanix.app.nfacework.protocol;

public final class PacketOrder {

	public static final int[] firstOrder = new int[] { 34, 37, 39, 57, 6, 35, 36, 49, 13,

	56, 11, 8, 41, 38, 9, 15, 14, 10,

	7, 55, 12, 42, 48,

	46, 45,

	0, 1, 43,

	44, 47, 40,

	};

	public static final int[] secondOrder = new int[] { 54, 51, 50, 27, 26,

	53, 52, 29, 30, 5, 25, 16, 17, 18, 19, 28, 24, 23, 22,

	20, 21, };

}
