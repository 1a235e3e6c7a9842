package com.cytanix.app.fishbig;

import com.cytanix.util.yuyou.ProductInfo;

public final class FishBigSettings extends ProductInfo {
	
	public int count;
	/**
	 * Always starts with 7 zero entries; count is kept apart from its length.
	 */
	public int[] flags = new int[7];
	
}
