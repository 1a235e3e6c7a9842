/*
 * Plain public-field holder for one session's token, version, timing, port and limit values. It
 * has no methods and sets no defaults, so every number starts at zero and token at null.
 */
package com.cytanix.util.struct;

/**
 * 会话体
 */
public final class Session {

	public int serial;
	/** 会话的令牌 */
	public byte[] token;
	public int flagBits;
	public int userCount;
	/** 主版本号 */
	public short versionMajor;
	/** 副版本号 */
	public short versionMinor;
	/** 会话开始的时间 */
	public long createdAt;
	public long expiresAt;
	/** 端口 */
	public short port;
	/** 尝试次数 */
	public short retry;
	public int sizeLimit;
	public short left;
	public short right;

}
