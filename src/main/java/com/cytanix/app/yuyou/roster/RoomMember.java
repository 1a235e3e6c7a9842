/*
 * Mutable record of one member as RoomMemberLoader reads it. sortKey and role drive
 * RoomMemberComparator, and roleEx adds the extra tier in RoomMemberRoleComparator.
 */
package com.cytanix.app.yuyou.roster;

/**
 * 房间成员类
 *
 */
public final class RoomMember {
	/** 成员id */
	public long userCode;
	/** 成员昵称 */
	public String name;
	/** 用户头像 */
	public boolean avatar;
	/** 默认的昵称排序首字母 */
	String sortKey;
	/** 用户在群里的身份（0：普通成员，1：管理员，2：群主） */
	public int role;
	public int roleEx;
	
	final RoomMemberLoader owner;
	
	public RoomMember(RoomMemberLoader owner) {
		super();
		this.owner = owner;
	}
	
}
