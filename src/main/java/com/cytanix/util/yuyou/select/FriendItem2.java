package com.cytanix.util.yuyou.select;

import com.cytanix.util.yuyou.ProductInfo;

/**
 * A ProductInfo row for FriendSelector that adds the group letter and a flag marking the first row
 * of each letter.
 */
public final class FriendItem2 extends ProductInfo {
	
	final FriendSelector owner;
	
	public String letter;
	public boolean header;

	public FriendItem2(FriendSelector friendSelector) {
		super();
		this.owner = friendSelector;
	}

}
