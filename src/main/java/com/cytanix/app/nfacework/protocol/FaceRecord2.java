/*
 * Plain data holder that FaceEncoder writes out; answer, status and kind are narrow fields that
 * the encoder packs into a single byte.
 */
package com.cytanix.app.nfacework.protocol;

public final class FaceRecord2 {
	public long targetCode;
	public int timeOrX;
	public int valueOrY;
	public long messageCode;
	public byte faceId;
	public byte actionType;
	public byte answer;// bits: [XX]
	public byte status;// bits: [XXXX]
	public byte kind;// bits: [XX]
	public byte[] reserved;
	public byte[] extraData;
}
