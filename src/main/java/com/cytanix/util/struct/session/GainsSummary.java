package com.cytanix.util.struct.session;

/**
 * Totals of the locally stored tide gains per kind, and the earliest date they were stored
 * (YuChaoDao.getGains).
 */
public final class GainsSummary {

	public int wind;
	public int water;
	public int fish;
	public int bait;
	public int glue;
	public int poker;
	public int leather;
	public int stringCount;
	public String date;
}
