/*
 * Serializable word record that EngParseRecordEnglish fills field by field.
 */
package com.cytanix.app.game.object;

import java.io.Serializable;

public class EngRecordEnglish implements Serializable {

	public long nCode;
	public int nUpdateTime;
	public int nCreateTime;
	public int nUsed;
	public int nLeft;
	public int nWord;
	public int nMax;
	public int nFetchTime;
	public short nFetchMode;//0随机前n个 1随机后n个 2随机挖空n个
	public short nFetchFish;
	/**
	 * The 30, 30 and 29 array lengths match the parser's loop counts, so changing one means
	 * changing both.
	 */
	public short[] aFetchList= new short[30];//记录最近抽取的单词序号
	public short nFetchStart;
	public short[] aWrongWords = new short[30];//历史上出现过错的单词
	public short nFetchCount;//写中文时，前多少个字母
	public byte[] aReserved = new byte[29];
	public byte[] aWords = new byte[30];
	
}
