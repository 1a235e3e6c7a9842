package com.cytanix.util.struct.account;

/**
 * 银行数组（MyBank 表的 totalArray、leftArray、lCtrl 三列）：两个数组按 int 编码成字节存放，
 * 读取时由 DateUtils.bytesToInts 还原。
 */
public final class BankArrays {

	public long code;
	public byte[] totalArray;
	public byte[] leftArray;
	public long ctrl;

	public BankArrays(long code) {
		this.code = code;
	}

}
