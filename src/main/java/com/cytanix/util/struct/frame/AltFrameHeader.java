/*
 * Mutable frame header fields; headerSize is a fixed 4 on each instance, and AltFrameHeaderParser
 * never sets timestamp.
 */
package com.cytanix.util.struct.frame;

public final class AltFrameHeader {

	public int seqNo;
	public int length;
	public int flags;
	public byte versionMajor;
	public byte versionMinor;
	public byte channel;
	public byte priority;
	public long timestamp;
	public final int headerSize = 4;
}
