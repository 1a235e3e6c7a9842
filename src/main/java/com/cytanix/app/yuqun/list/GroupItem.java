/*
 * One group row for display: ProductInfo's code, name and enabled flag, plus description, info,
 * member-count subtitle and a drawable chosen by row parity, all filled by GroupListLoader.
 */
package com.cytanix.app.yuqun.list;

import com.cytanix.util.yuyou.ProductInfo;

public final class GroupItem extends ProductInfo {

	public String description;
	public String info;
	public String subtitle;
	public int iconRes;
	
	final GroupListLoader owner;
	
	public GroupItem(GroupListLoader loader) {
		this.owner = loader;
	}

}
