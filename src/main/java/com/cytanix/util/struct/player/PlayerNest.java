/*
 * Player pod and line state for network messages, plus static helpers that slice byte arrays into
 * longs or IntQuad groups and extract single bit fields.
 */
package com.cytanix.util.struct.player;

import com.cytanix.util.struct.parser.StructParser;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 数据实体,用来构造网络信息
 */
public class PlayerNest implements Serializable {
	// 码的本身
	public long lCode;
	public byte bQuality;
	
	// 两个参数
	public byte bPoolParam;
	public byte bR2;

	public int iCurrentTime;
	/**
	 * 144 bytes would split into nine 16-byte groups under getPod's layout.
	 */
	public byte[] bsPlayer_Pod = new byte[144];
	public byte[] bsLines = new byte[72];
	// 好友循环次数
	public int sort;
	
	public int iRole;// 职业
	public boolean isInit;// 当前处理分包的标志
	// 当前要处理的偏移量
	public int iReserved;
	public int iReserved2;
	public boolean isLoad;	// 解析完成的标志，判断此实体堆是否要显示
	// 木鱼列表
	public ArrayList<IntQuad> pods = new ArrayList<IntQuad>();
	public String strName;

	public byte bFriend_sell_index;
	public int isTop = 0;// 是否置顶
	public int iVirtual;  //虚拟码、免费码数量

	public int iPoolCount;
	public int iPoolDate;
	// 木鱼入选次数(总/当日)
	public int iTotal;
	public int iToday;
	// 今日到上次仓储时间
	public int iPodDaily;
	public int iPodCount;			// 持有木鱼数
	public int iPodTotal;			// 经雇佣木鱼数
	public int iPodWeight;		// 持有木鱼权重
	public int iPodMax;			// 木鱼容量
	public int iPodAll;			// 合计收入
	public int iLastPodTime;
	public short sPodLines;
	public short sPodTurn;

	public int iMyPod;
	public int iMyWin;
	public int iAddFishTotal;

	// 每8字节解析为一个long
	public static void getLines( byte[] byteArray, ArrayList<Long> lines) {
		int iTatolData = byteArray.length;
		// Only whole 8-byte chunks are read; a 20-byte array adds two values and ignores the last
		// four bytes.
		int iTimes = iTatolData / 8;

		for (int i = 0; i < iTimes; i++) {
			long lineCode = StructParser.parseAsLong(byteArray, i * 8);
			lines.add(new Long(lineCode));
		}
	}

	public static void getPod(byte[] byteArray, ArrayList<IntQuad> for_adds) {
		final int iDelay = 16;
		// 4个int，每组固定16字节
		int iTatolData = byteArray.length;
		// Each group gets its own QuadReader over that 16-byte slice; trailing bytes short of a
		// full group are skipped.
		int iTimes = iTatolData / iDelay;

		for (int i = 0; i < iTimes; i++) {
			IntQuad pinfo = new IntQuad();
			QuadReader reader = new QuadReader(byteArray, i * iDelay, iDelay);
			reader.parseStruct(pinfo);

			for_adds.add(pinfo);

		}
	}

	public static int getMypod(int value) {
		// 把前4bit个截断
		return 0x0FFFFFFF & value;
	}

	/**
	 * For example 0x400000L, with only bit 22 set, becomes 0, while bits 0-21 and bits 34 and up
	 * pass through unchanged.
	 */
	public static long getPlayerCodeFromPod(long value) {
		// 清除第22~33位
		return ~0x3FFC00000L & value;
	}
	
	public static int getMarkCount(int state) {
		return (state >> 2)& 0x01;
	}

	public static int getPoolCount(int value) {
		return 0x0001 & value;
	}
	
	/**
	 * which_byte counts from 1, so b = 0x06 with which_byte 2 gives (6 >> 1) & 1 = 1.
	 */
	public static int getPoolParamByte(byte b, int which_byte) {
		return (b >> (which_byte - 1))& 0x01;
	}
}
