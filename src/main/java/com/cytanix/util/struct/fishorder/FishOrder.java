/*
 * Holds one order record that FishOrderParser fills, with a static table of order names.
 */
package com.cytanix.util.struct.fishorder;

/**
 * 订单鱼。
 */

public final class FishOrder
{
	public int orderId;
	public int amount;
	public byte typeA;
	public byte typeB;
	public short textLength;
	public String text;

	/**
	 * 35 entries: names at indexes 0-2 and 25-34, and empty strings at 3-24.
	 */
	public static String[] orderNames =
	{
			"订单鱼",
			"送货鱼",
			"人气鱼",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"",
			"早茶鱼",
			"午茶鱼",
			"晚茶鱼",
			"想念鱼",
			"新货鱼",
			"盈利鱼",
			"火爆鱼",
			"节日鱼",
			"持平鱼",
			"亏损鱼",
			};

}
