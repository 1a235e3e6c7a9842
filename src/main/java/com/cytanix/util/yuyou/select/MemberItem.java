package com.cytanix.util.yuyou.select;

import com.cytanix.util.yuyou.ProductInfo;

/**
 * A ProductInfo row for RoomMemberSelector that adds a group letter and a flag marking the first
 * row of each letter.
 */
public final class MemberItem extends ProductInfo {

	final RoomMemberSelector owner;
	
	public String letter;
	public boolean header;

	public MemberItem(RoomMemberSelector roomMemberSelector) {
		super();
		this.owner = roomMemberSelector;
	}

}
