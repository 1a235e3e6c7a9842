package com.cytanix.app.yuqun;

/**
 * 群资料: YuqunDetailInfoBaseActivity reads it from the group's RecordGroup row (queryGroupInfo)
 * and the detail screens show it. flagA is the user's role in the group (bits 2-3 of bFlag; 2 is
 * the owner), flagB his message setting (bits 4-5, as the detail's message menu lists them), flagC
 * the walk option (bit 6, 1 forbids; RoomSyncer.setRoomPrivacy writes it); facework marks a team
 * group (bit 3 of bFacework, as QuanGroupDao.isTeamGroup reads it).
 */
public final class GroupInfo {

	final YuqunDetailInfoBaseActivity activity;

	public int token;
	public long createCode;
	public byte type;
	public byte flagA;
	public byte flagB;
	public byte flagC;
	public CharSequence name;
	public CharSequence sign;
	public boolean hasIcon;
	public short tagAttrib;
	/** 赞助商户 (lEntityCode) */
	public long entityCode;
	public long productCode;
	/** sAttrib through Record.getLevel */
	public int attrib;
	public boolean facework;

	GroupInfo(YuqunDetailInfoBaseActivity activity) {
		this.activity = activity;
	}
}
