/*
 * Serializable player profile base identified by playerId, which the only constructor sets; all
 * other fields are public and keep their defaults until assigned.
 */
package com.cytanix.util.struct.player;

import java.io.Serializable;

public class PlayerBase implements Serializable {

	private static final long serialVersionUID = 1237641676363206079L;
	
	public long playerId;
	/** 用户昵称(群昵称) */
	public String nickname;
	/** 性别 */
	public byte gender;
	/** 用户签名(群名) */
	public String signature;
	public int exp;
	public int gold;
	public int vipLevel;
	/** 军团名(群成员等级) */
	public String guild;
	public byte rank;
	public byte status;
	public int hp;
	
	/**
	 * 用来存储　技能
	 */
	public int[] skills;
	
	public PlayerBase(long id) {
		playerId = id;
	}
	
}
