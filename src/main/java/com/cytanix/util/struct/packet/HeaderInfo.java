package com.cytanix.util.struct.packet;

/**
 * 分块传输的块头（HeaderEncoder写出24字节：消息编号、打包的模式/序号/优先级/确认/类别、偏移、长度）
 */
public final class HeaderInfo {

	public long messageCode;
	/** 2位 */
	public int mode;
	/** 20位 */
	public int index;
	/** 3位 */
	public int priority;
	/** 1位 */
	public int ack;
	/** 6位 */
	public int classCode;
	public int offset;
	public int length;

}
