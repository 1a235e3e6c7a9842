package com.cytanix.util.struct.sync;

/**
 * The server's client settings, one unsigned short each, in the order ShortTableParser reads
 * them. Each settingN is stored under SettingsStore key N.
 */
public final class ConfigRecord {
	public int setting18;
	public int setting19;
	public int setting20;
	public int setting21;
	public int setting22;
	public int setting23;
	public int setting24;
	public int setting25;
	public int setting26;
	public int setting41;
	public int setting73;
	public int setting74;
	public int setting75;
	public int setting76;
	public int setting77;
	public int setting42;
	public int setting61;
	public int setting78;
	public int setting79;
	public int setting62;
	public int setting63;
	public int setting64;
	public int setting65;
	public int setting80;
	public int setting37;
	public int setting66;
	public int setting67;
	public int setting98;
	public int setting99;
	public int setting100;
	public int setting101;
	public int setting102;
	public int setting103;
	public int setting104;
	public int setting105;
	public int setting107;
	public int setting108;
	public int setting109;
	public int setting110;
	public int setting111;
	public int setting114;
	public int setting115;
	public int setting116;
	public int setting117;
	public int setting118;
	public int setting123;
	public int setting124;
	public int setting125;
	public int setting126;
	public int setting127;
	public int setting129;
	public int setting128;
	public int setting131;
	public int setting132;
	public int setting137;
	public int setting143;
	public int setting142;
	public int setting145;
}
