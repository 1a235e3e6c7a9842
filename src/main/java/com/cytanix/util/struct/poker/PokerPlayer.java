package com.cytanix.util.struct.poker;

import java.io.Serializable;

/**
 * Serializable holder for one seat; fields are filled in the read order used by PokerPlayerParser.
 */
public class PokerPlayer implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public long lPlayerCode;///账户
	public int iCreateTime;///入池时间
	public int iUpdateTime;///最后一次玩的时间
	public int iSum;///总金额
	public int iFish;///鱼币
	public int iUnion;///小块
	public int iPoint;///输赢(除去底注)
	
}
