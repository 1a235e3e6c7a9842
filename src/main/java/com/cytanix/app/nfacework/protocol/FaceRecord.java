package com.cytanix.app.nfacework.protocol;

/**
 * A work-chat action record as FaceParser reads it from field 18. The three codes come first in
 * the record; the fields after extraData are the ones the handlers read and no parser sets yet.
 */
public final class FaceRecord {
	public long targetCode;
	public long messageCode;
	public long replyMessageCode;
	public int count;
	public short code;
	public byte flag;
	public byte bitsA;
	public byte bitsB;
	public byte bitsC;
	public byte bitsD;
	public byte bitsE;
	public byte bitsF;
	public byte extraA;
	public byte extraB;
	public short extraCode;
	public int extraCount;
	public byte[] extraData;
	public int param;
	public int faceId;
	public byte answer;
	public int actionCode;
	public int fromFlag;
	public int freeCheck;
	public int fromMaster;
	public int workState;
	public int fishWeight;
	public int signTime;
	public int position;
	public int subType;
	public byte actionState;
	public int scoreFlag;
	public int replyFaceId;
}
