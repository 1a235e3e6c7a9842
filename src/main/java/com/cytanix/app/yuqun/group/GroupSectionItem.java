/*
 * Holds one row built by GroupSectionLoader: display name, member text, group code and icon flag.
 */
package com.cytanix.app.yuqun.group;

public final class GroupSectionItem {

	final GroupSectionLoader loader;
	public String name;
	public String memberText;
	public long groupCode;
	public boolean hasIcon;
	
	public GroupSectionItem(GroupSectionLoader loader) {
		this.loader = loader;
	}
	
}
