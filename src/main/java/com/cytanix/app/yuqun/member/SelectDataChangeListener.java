/*
 * When a change to the member data completes, redraws the select fragment's list. Nothing happens
 * if the list adapter has not been created yet.
 */
package com.cytanix.app.yuqun.member;

import com.cytanix.util.yuyou.VoidCallback;

final class SelectDataChangeListener implements VoidCallback {

	final YuqunMemberBySelectFragment fragment;

	SelectDataChangeListener(YuqunMemberBySelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onComplete() {
		if(fragment.listAdapter != null){
			fragment.listAdapter.notifyDataSetChanged();
		}
	}

}
