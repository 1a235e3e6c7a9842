package com.cytanix.util.yuyou.select;

/**
 * A group row of the room pickers: its code, name, a line under it, the product type of its
 * image, whether it is locked (entered with a ticket) and its kind (the group type).
 */
public final class GroupItem {

	public long id;
	public String name;
	public String subtitle;
	public int imageType;
	public boolean locked;
	public int kind;
}
