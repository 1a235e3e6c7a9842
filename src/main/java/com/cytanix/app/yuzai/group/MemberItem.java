/*
 * Row data for the member list, filled by loadMembers and read by getView, the filters and
 * feeding.
 */
package com.cytanix.app.yuzai.group;

final class MemberItem {
	
	final SelectMemberAdapter adapter;
	
	MemberItem(SelectMemberAdapter adapter) {
		this.adapter = adapter;
	}

	long memberCode;
	String name;
	String sortKey;
	long groupCode;
	String letter;	
	int background;
}
