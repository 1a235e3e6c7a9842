package com.cytanix.util.struct.poker;

import java.io.Serializable;

/**
 * Holds a poker table state; RecordPokerParser fills it, and bOk and bLine come from one packed
 * byte.
 */
public class RecordPoker implements Serializable{

	private static final long serialVersionUID = 1L;
	
	public int iRet;
	public long lCode; ///扑克的账户代码
	public byte bArrib;/// 第1位表示是否完结，第2位表示是否有工具，第3位表示是否停止
	/**
	 * bOk和bLine由同一个字节解析：低4位为bOk，高4位为bLine
	 */
	public byte bOk;
	public byte bLine;///显示线
	
	public short sInterval;///间隔时间
	public int iCursor;///指针（指向谁的工具，或提示谁进行新的操作了）
	
	
	public long lProductCode;///产品代码
	public long lEntityCode;///实体代码
	
	public int nTool;///玩家是否有工具要打
	
	public long lPlayerCode1;///玩家账户代码
	public int iCreateTime1; ///入池时间
	public int iUpdateTime1;///最后一次玩的时间
	public int iSum1;///总金额
	public int iFish1;///鱼币
	public int iUnion1;///小块
	
	public long lPlayerCode2;///玩家账户代码
	public int iCreateTime2; ///入池时间
	public int iUpdateTime2;///最后一次玩的时间
	public int iSum2;///总金额
	public int iFish2;///鱼币
	public int iUnion2;///小块
	
	public long lPlayerCode3;///玩家账户代码
	public int iCreateTime3; ///入池时间
	public int iUpdateTime3;///最后一次玩的时间
	public int iSum3;///总金额
	public int iFish3;///鱼币
	public int iUnion3;///小块
	
	public long lPlayerCode4;///玩家账户代码
	public int iCreateTime4; ///入池时间
	public int iUpdateTime4;///最后一次玩的时间
	public int iSum4;///总金额
	public int iFish4;///鱼币
	public int iUnion4;///小块
	
	/**
	 * Always four seats; RecordPokerParser reads exactly this many players and replaces every
	 * entry.
	 */
	public PokerPlayer[] pokerArray = new PokerPlayer[4];
	
	public byte[] myCardArray = new byte[13];
	
	/**
	 * RecordPokerParser replaces this array with the 56 bytes it reads.
	 */
	public byte[] cardArray = new byte[56];///扑克数组
	
	public byte[] rFuArray = new byte[32];
			
	public int iPoint1;///输赢(除去底注)
	public int iPoint2;///输赢(除去底注)
	public int iPoint3;///输赢(除去底注)
	public int iPoint4;///输赢(除去底注)
	
	public int iFishTotal;///总鱼币
	public int iFishSize;///底注
	
	public int iResultTime;///结算的时间
	
	public int iCreateTime; ///入池时间
	public int iUpdateTime;///最后一次的时间
	public int iOpenTime;///揭开牌的时间
	
	public int iType;///房间类型
	
	public RecordPoker(){
		
	}
	
	/**
	 * Low nibble of the packed byte, so 0..15; for 0x3A it gives 10.
	 */
	public static byte getBOkOk(byte value) {
		return (byte) (value & 0xf);
	}
	
	/**
	 * High nibble; the mask drops the sign extension of a negative byte, so 0x3A gives 3 and 0xF0
	 * gives 15.
	 */
	public static byte getBOkLine(byte value) {
		return (byte) (value >>4 & 0xf);
	}

	/**
	 * These three helpers read bits 1, 2 and 3 of bArrib; bit 0 is not read here.
	 */
	public static byte getAttriFinish(byte value) {
		return (byte) ((value >> 1) & 0x1);
	}

	public static byte getAttribTool(byte value) {
		return (byte) ((value >> 2) & 0x1);
	}
	
	public static byte getAttriStop(byte value) {
		return (byte) ((value >> 3) & 0x1);
	}
	
}
