package com.cytanix.util.struct.protocol;

/** 群成员档案数据结构 */
public final class Profile {
	/** 群昵称 */
	public String nickname;
	/** 备注名 */
	public String remark;
	/** 头像 */
	public String avatar;
	/** 档案创建日期 */
	public long createTime;
	/** 档案更新日期 */
	public long updateTime;
	/** 等级 */
	public int level;
	/** 积分 */
	public int score;
	/** 聊天室（群）编号 */
	public long groupCode;
	/** 所属社群 */
	public long clubCode;
	/** 聊天室名称 */
	public String name;
	public String content;
	public int time;
	public String date;
	/** 未读数 */
	public int unreadCount;
	public long senderCode;
}
