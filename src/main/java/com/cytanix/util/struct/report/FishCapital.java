package com.cytanix.util.struct.report;

/**
 * One entry of the player's fish store as Settlement reads it and the Capital table keeps it.
 */
public final class FishCapital
{
	public long code;
	public int ctrl;
	public int cursor;
	public int serial;
	public int price;
	public int count;
	public int left;
	public long topOwner;
	public int createTime;
	public int updateTime;
}
