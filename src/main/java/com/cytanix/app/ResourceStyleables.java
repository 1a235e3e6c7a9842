/*
 * Holds thirteen public int arrays, each a run of consecutive values. Together they cover every
 * integer from 2130771968 to 2130772063 exactly once, 96 in all. final fixes only each array
 * reference, so a write into an element is seen by every reader of that array.
 */
package com.cytanix.app;

public final class ResourceStyleables {
	/**
	 * Three values; index 0 holds 2130772041, so a position p maps to 2130772041 + p.
	 */
	public static final int[] attrIdsA = new int[] { 2130772041, 2130772042, 2130772043 };
	public static final int[] attrIdsB = new int[] { 2130772002, 2130772003, 2130772004, 2130772005,
			2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012 };
	public static final int[] attrIdsC = new int[] { 2130772013, 2130772014, 2130772015, 2130772016 };
	public static final int[] attrIdsD = new int[] { 2130771975, 2130771976, 2130771977, 2130771978,
			2130771979, 2130771980, 2130771981 };
	public static final int[] attrIdsE = new int[] { 2130771982, 2130771983, 2130771984, 2130771985,
			2130771986, 2130771987, 2130771988, 2130771989 };
	public static final int[] attrIdsF = new int[] { 2130772017, 2130772018, 2130772019, 2130772020,
			2130772021 };
	public static final int[] attrIdsG = new int[] { 2130771968, 2130771969, 2130771970, 2130771971,
			2130771972 };
	public static final int[] attrIdsH = new int[] { 2130772022, 2130772023, 2130772024, 2130772025,
			2130772026, 2130772027, 2130772028, 2130772029, 2130772030 };
	public static final int[] attrIdsI = new int[] { 2130772031, 2130772032, 2130772033, 2130772034,
			2130772035, 2130772036, 2130772037, 2130772038, 2130772039, 2130772040 };
	/**
	 * A single value; its only valid index is 0.
	 */
	public static final int[] attrIdsJ = new int[] { 2130772044 };
	/**
	 * The longest run, 19 values from 2130772045 to 2130772063, the top of the shared range.
	 */
	public static final int[] attrIdsK = new int[] { 2130772045, 2130772046, 2130772047, 2130772048,
			2130772049, 2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055,
			2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 2130772062,
			2130772063 };
	public static final int[] attrIdsL = new int[] { 2130771990, 2130771991, 2130771992, 2130771993,
			2130771994, 2130771995, 2130771996, 2130771997, 2130771998, 2130771999, 2130772000,
			2130772001 };
	public static final int[] attrIdsM = new int[] { 2130771973, 2130771974 };
}
