/*
 * A friend entry built on ProductInfo, adding a display name, a selected flag and its owning
 * FriendLoader.
 */
package com.cytanix.util.yuyou.select;

import com.cytanix.util.yuyou.ProductInfo;

public final class FriendItem extends ProductInfo {

	final FriendLoader owner;
	
	public String name;
	public boolean selected;
	
	public FriendItem(FriendLoader owner) {
		this.owner = owner;
	}
	
}
