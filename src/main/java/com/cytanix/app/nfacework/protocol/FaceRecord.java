package com.cytanix.app.nfacework.protocol;

/**
 * A work-chat action record as FaceParser reads it from field 18: three codes, the sign time, the
 * face and the action class, packed bits, then optional extras. The fields after extraData are
 * read by the handlers and no parser sets them yet.
 */
public final class FaceRecord {
	public long targetCode;
	public long messageCode;
	public long replyMessageCode;
	public int signTime;
	public int faceId;
	public int param;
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
	public byte answer;
	public int actionCode;
	public int fromFlag;
	public int freeCheck;
	public int fromMaster;
	public int workState;
	public int fishWeight;
	public int position;
	public int subType;
	public byte actionState;
	public int scoreFlag;
	public int replyFaceId;
}
