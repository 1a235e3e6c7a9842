/*
 * Eight one-byte settings, written as exactly eight bytes in field order by FacespotSubmitEncoder
 * and read back in the same order by FacespotSubmitParser.
 */
package com.cytanix.util.struct.facespot;

import java.io.Serializable;

public class FacespotSpot implements Serializable {
	private static final long serialVersionUID = 1021L;
	public byte bPoker;   		// 海星成员数
	public byte bPerson;   		// 个人上报数(本性上报)
	public byte bSharePercent;  // 被拾分成比例
	public byte bNestPercent;   // 被窝集成比例
	public byte bPickPercent;   // 分裂获得比例
	public byte bRoot;    		// 根结海星几层海星
	public byte bTopic;     	// 主题海星几层海星
	public byte bRe;     		// 转载海星几层海星
}
