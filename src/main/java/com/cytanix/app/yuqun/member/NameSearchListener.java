/*
 * Stores the received text as the name adapter's firstLetterLabel, which is the header of section
 * key 0, and redraws the list. Nothing happens before the adapter exists.
 */
package com.cytanix.app.yuqun.member;

import com.cytanix.app.yuyou.roster.TextCallback;

final class NameSearchListener implements TextCallback {

	final YuqunMemberByNameFragment fragment;

	NameSearchListener(YuqunMemberByNameFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onText(String result) {
		if(fragment.nameAdapter!=null){
			fragment.nameAdapter.firstLetterLabel = result;
			fragment.nameAdapter.notifyDataSetChanged();
		}
	}

}
