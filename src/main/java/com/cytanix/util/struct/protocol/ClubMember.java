package com.cytanix.util.struct.protocol;

/** 社群成员：MetaParser 读出的身份数据，也是本地成员表 ClubMember 的一行 */
public final class ClubMember {
	public long code;
	/** 所属社群 */
	public long createCode;
	public short visitor;
	public short hall;
	public short blackList;
	public short level;
	public short param;
	public short group;
	public int lastTime;
	public int createTime;
	public int fish;
	public int classId;
	public int checkDate;
	public int memberType;
	public String name;
	public short canSpeak;
	public short isAdmin;
	public short canRename;
	public short joinReview;
	public short speakPermission;
	public int viewPermission;
	public int addPodPermission;
	public int viewPodPermission;
	public short listPermission;
	public int voicePoolPod;
}
