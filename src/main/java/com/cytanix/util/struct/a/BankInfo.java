package com.cytanix.util.struct.a;

/**
 * 银行账户（MyBank表的一行；StatusParser按此顺序读出）
 */
public final class BankInfo {

	public long code;
	public long gift;
	public long depositOdd;
	public long deposit;
	public long credit;
	public long sum;
	public long bomb;
	public long pay;
	public long weel;
	public long game;
	public long settle;
	public long nest;
	public long shareOdd;
	public long share;
	public int updateTime;
	public int createTime;
	public int settleTime;
	public int sealTime;
	public long reserved;
	public int waterLeft;
	public int newUserBank;

	public BankInfo() {
	}

	public BankInfo(long code) {
		this.code = code;
	}

}
