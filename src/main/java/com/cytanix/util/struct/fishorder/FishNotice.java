/*
 * Holds one notice record that FishNoticeParser fills field by field, plus a static table of
 * notice names.
 */
package com.cytanix.util.struct.fishorder;

/**
 * 订单鱼的通告信息。
 */

public final class FishNotice
{
	public int noticeId;
	public int quantity;
	public long time;
	public byte typeA;
	public byte typeB;
	
	/**
	 * The three lengths size the texts crosswise: lengthC sizes textC, lengthB sizes textA, and
	 * lengthA sizes textB.
	 */
	public short lengthA;
	public short lengthB;
	public short lengthC;
	
	public String textA;
	public String textB;
	public String textC;
	
	public short flags;

	/**
	 * 43 entries; only indexes 16-23 and 32-42 hold names, and every other index holds an empty
	 * string.
	 */
	public static String[] noticeNames =
	{
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "呼叫鱼", "再来鱼", "马虎鱼", "赞美鱼", "投诉鱼", "吐槽鱼", "意见鱼", "接纳鱼", "", "", "", "", "", "", "", "", "大款鱼", "顺风鱼", "搭车鱼", "拼桌鱼", "加料鱼", "搭讪鱼", "补贴鱼", "合单鱼", "公开鱼", "后悔鱼", "通告鱼",
			};
}
