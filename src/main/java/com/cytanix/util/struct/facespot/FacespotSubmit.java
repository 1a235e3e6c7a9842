/*
 * Data carrier for a spot submission, written by FacespotSubmitEncoder and read back by
 * FacespotSubmitParser, which fills fields only up to iLimitDate.
 */
package com.cytanix.util.struct.facespot;

import java.io.Serializable;

/**
 * 体位新提交接口结构
 */
public class FacespotSubmit implements Serializable {
	private static final long serialVersionUID = 2020L;
	
	public long lEntityCode;
	public long lRecordSpotCode;
	public int iFish;
	public byte bClass; //海星类别 海星类型(0-独立，1-逻辑)
	public byte bType; //海星种类
	public short sTicketSubCode; //门禁设置
	public FacespotSpot spot; //海星上报设置
	/**
	 * The parser fills this with 24 bytes after the spot when bClass is 0, and with 32 bytes for
	 * any other class.
	 */
	public byte[] spotArray;
	public int iRandom; // 随机大小
	public int iLimitDate; // 截止日期
	public long lPlayerCode; //在哪个空间发布的海星
	public int iShare_1;
	public int iFriend_1;
	public int iPos_1;
	public int iPoint_3;
	public int iNote_10;
	public int iDelay_3;
	public int iNet_1;
	public int iHidden_1;
	public int iGetTicket_1;
	public int iReserved2_10; //预留2保留10位
	public int iReserved3;
	public byte[] dataArray;
	public int iOverTime;
	public long lTicketCode; //门票
}
