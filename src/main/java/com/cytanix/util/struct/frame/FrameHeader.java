/*
 * Same fields as AltFrameHeader except that headerSize is a fixed 5; FrameHeaderParser never sets
 * timestamp.
 */
package com.cytanix.util.struct.frame;

public final class FrameHeader {

	public int seqNo;
	public int length;
	public int flags;
	public byte versionMajor;
	public byte versionMinor;
	public byte channel;
	public byte priority;
	public long timestamp;
	public final int headerSize = 5;
}
