/*
 * Mutable data holder for one ledger record; RecordReader fills every field in declaration order
 * from the parser's data.
 */
package com.cytanix.util.struct.ledger;

/**
 * Record struct
 */
public final class Record {

	public long code;
	public long parentCode;
	public byte type;
	public byte level; // 层次
	public byte mode; // 模型
	public byte flag;
	public int amount;// 数量
	public long startCode;
	public long endCode;
	public long startTime;
	public long endTime;
	public int size;

}
