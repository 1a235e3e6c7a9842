package com.cytanix.app.nfacework.protocol;

public final class FaceRecord2 {
	public long serialNo;
	public int authCode;
	public int sessionCode;
	public long expireTime;
	public byte version;
	public byte mode;
	/**
	 * These bit widths must match the packing in FaceEncoder.
	 */
	public byte level;// bits: [XX]
	public byte status;// bits: [XXXX]
	public byte kind;// bits: [XX]
	public byte[] payloadA;
	public byte[] payloadB;
}
