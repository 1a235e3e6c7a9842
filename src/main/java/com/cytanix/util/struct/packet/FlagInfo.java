package com.cytanix.util.struct.packet;

import java.io.Serializable;

/**
 * 消息标志头（32字节：三个long、一个打包int、tag和attrib两个16位标志字）。
 * FlagParser读出，EntityEncoder写在会话头之后。
 */
public final class FlagInfo implements Serializable {

	public long messageCode;
	public long senderCode;
	public long receiverCode;
	/** 打包int的第0-11、12-19、20-26、27-31位 */
	public int messageType;
	public int session;
	public int packageId;
	public int media;
	public short tag;
	public byte tagShow8;
	public byte tagSystemTxt;
	public byte tagThumb;
	public byte tagSubitTxt;
	public byte tagRelatedCode;
	public byte tagProductCode;
	public byte tagPrivateCode;
	public byte tagCrowd;
	public byte tagGroup;
	public byte tagAction;
	public byte tagMedia;
	public byte tagRaw;
	public byte tagPaper;
	public byte tagTransfer;
	public short attrib;
	public byte attribClass;
	public byte attribRing;
	public byte attribAction;
	public byte attribHide;
	public byte attribIns;
	public byte attribBoard;
	public byte attribNoTransfer;
	public byte attribNoCopy;
	public byte attribPermanent;
	public byte attribAlarm;
	public byte attribReserved;

}
