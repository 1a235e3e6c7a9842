/*
 * Data for one grid cell, where getView treats type 0 as a member, 1 as the add cell, 2 as the
 * remove cell and other values as blank filler.
 */
package com.cytanix.app.yuqun.detail;

final class MemberItem {
	
	final YuqunMemberAdapter adapter;

	MemberItem(YuqunMemberAdapter adapter) {
		this.adapter = adapter;
	}
	
	int type;
	long code;
	String name;
}
