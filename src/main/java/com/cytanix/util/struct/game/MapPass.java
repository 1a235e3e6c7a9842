package com.cytanix.util.struct.game;

import java.io.Serializable;

/**
 * A visit ticket (pass) of a merchant pond: what it costs, how many fish it allows and when it
 * is valid.
 */
public final class MapPass implements Serializable {

	private static final long serialVersionUID = 1L;

	public long id;
	public long code;
	public long passCode;
	public long ownerCode;
	public long netCode;
	public long bonus;
	public long price;
	public long minFish;
	public long maxFish;
	public long longitude;
	public long latitude;
	public int level;
	public int type;
	public int passType;
	public int passLevel;
	public int flag;
	public int rank;
	public int count;
	public int ticket;
	public int spare;
	public int fishCount;
	public int remaining;
	public int startTime;
	public int endTime;
	public String title;
	public String description;
	public String remark;
	public String time;
	public String validText;
}
