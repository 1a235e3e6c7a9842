/*
 * One listed room member: record fields copied from the caller's list, plus name, flag, bucket key
 * and sort key.
 */
package com.cytanix.app.yuyou.roster;

import com.cytanix.util.struct.car.RecordBase;

public final class RoomMember2 extends RecordBase {

	final RoomMemberIndex owner;

	public long memberCode;
	public String displayName;
	public boolean flagged;
	public int initial;
	String sortKey;
	
	public RoomMember2(RoomMemberIndex owner) {
		this.owner = owner;
	}
	
}
