package com.cytanix.util.struct.game;

import java.io.Serializable;

/**
 * One fishing record of a pond (catch, release, escape, theft): who, where, when, what and how
 * heavy. DetailRecordReader fills the decoded wire fields, FishDataAccess the stored columns.
 */
public final class DetailRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	public long code;
	public long recordCode;
	public long friendCode;
	public long friendId;
	public long otherId;
	public long ownerId;
	public long robCode;
	public long fishOwnerCode;
	public long pondOwnerCode;
	public int time;
	public int type;
	public int result;
	public int status;
	public int level;
	public int weight;
	public int weightHigh;
	public int friend;
	public int friendFlag;
	public int open;
	public int openFlag;
	public int virtual;
	public int virtualFlag;
	public int classType;
	public int classValue;
	public int reserved1;
	public int reserved2;
	public int valueC;

	public DetailRecord() {
	}

	/** A record of the given friend's pond, as PoolSync reads a friend's list. */
	public DetailRecord(long friendCode) {
		this.friendCode = friendCode;
	}
}
