package com.cytanix.app.guest.util;

/** Names of the five stock levels: list position 0 is the highest level, 5. */
public class GuestUtil {

	public static String getStockLevelName(int position) {
		return (5 - position) + "级股东";
	}
}
