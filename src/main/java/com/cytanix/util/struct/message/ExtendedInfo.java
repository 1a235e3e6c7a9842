package com.cytanix.util.struct.message;

/**
 * 村落（HamletInfo）条目，ExtendedInfoParser读出，EntitySync存库
 */
public final class ExtendedInfo {

	public long code;
	/** 一个int打包：第0位、第1位、第2-4位、第5-7位、第8-15位、第16-31位 */
	public int ext;
	public int spot;
	public int mark;
	public int vip;
	public int type;
	public int reserved;
	public int cursor;
	public long pool;
	public long game;
	public long consumer;
	public long pod;
	public int spotCount;
	public int echoTime;
	public int updateTime;
	public int createTime;
	public int[] values = new int[4];

}
