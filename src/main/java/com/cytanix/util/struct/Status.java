package com.cytanix.util.struct;

/**
 * 状态信息
 */
public final class Status {

	/** 结果码 */
	public int code;
	/** 开始时间 */
	public long startTime;
	/** 结束时间 */
	public long endTime;
	/** 优先级 */
	public short priority;
	/** 尝试次数 */
	public short retries;
	public short mode;
	public short level;
	/** 权重 */
	public short weight;
	/** BGRA格式的颜色 */
	public byte blue;
	/**
	 * Declared in BGRA order; bytes are signed, so channel values above 127 read as negative.
	 */
	public byte green;
	public byte red;
	public byte alpha;
	/** 历史记录 */
	public long[] history;
	public int total;

}
