package com.cytanix.util.struct.coderecord;

/**
 * 码记录：CodeRecordParser读出。
 */
public final class CodeRecord {

	public long id;
	public int count;
	/** 第一个16位字的第0-9、10-12、13-15位 */
	public int codeA;
	public int kind;
	public int width;
	/** 第二个16位字的第0-9、10-14、15位 */
	public int codeB;
	public int level;
	public int flag;
	public long value;

}
