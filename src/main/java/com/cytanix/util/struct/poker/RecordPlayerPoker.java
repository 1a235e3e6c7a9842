/*
 * Serializable record that links a poker account code to an entity, with a last access time and
 * four single-byte fields.
 */
package com.cytanix.util.struct.poker;

import java.io.Serializable;

public class RecordPlayerPoker implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public long lPokerCode; ///扑克的账户代码
	public long lEntityCode;///实体代码
	public int iLastTime;///最近访问的时间
	public byte bPlayers;///人数
	public byte bStatus;///用户是否为开始后进入的
	public byte bHave;///参加过的最大次数
	public byte bReserved;///保留
	
	public RecordPlayerPoker(){
		
	}
}
