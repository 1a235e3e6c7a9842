package com.cytanix.util.struct.coderecord;

/**
 * 详情记录：DetailRecordParser读出。
 */
public final class DetailRecord {

	public long id;
	public int count;
	public short code;
	/** 16位字的第0-5、6-9、10位 */
	public byte codeA;
	public byte codeB;
	public byte flag;
	public byte level;
	public long value;

}
