/*
 * Holds one row built by GroupListLoader: display name, member text, group code, icon and facework
 * flags, and type.
 */
package com.cytanix.app.yuqun.group;

/** 组内的每个item */
public final class GroupItem {

	final GroupListLoader loader;
	public String name;
	public String memberText;
	public long groupCode;
	public boolean hasIcon;
	public boolean facework;
	/** 群的类型 */
	public int type;
	
	public GroupItem(GroupListLoader loader) {
		this.loader = loader;
	}
	
}
