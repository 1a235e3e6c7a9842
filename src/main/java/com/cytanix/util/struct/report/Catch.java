/*
 * Record that NoticeParser fills, with helpers that map a type number to a label and pull an 8-bit
 * field out of flags.
 */
package com.cytanix.util.struct.report;

public final class Catch 
{
	public long time;
	public int flagsA;
	public int flagsB;
	public long weight;
	public int count;
	public long stamp;
	public String nameA;
	public String nameB;
	public String nameC;
	public long total;
	
	public static String typeName(int type)
	{
		String name = "";
		switch(type)
		{
		// Only types 1-4 have labels; any other value returns the empty initial name.
		case 1:
			name = "大方鱼";
			break;
		case 2:
			name = "豪爽鱼";
			break;
		case 3:
			name = "小气鱼";
			break;
		case 4:
			name = "抠门鱼";
			break;
		}
		return name;
	}
	
	public static int typeBits(int flags)
	{
		// Takes bits 9-16; for example, flags 0x600 gives 3.
		return (flags >> 9) & 0XFF;
	}
}
