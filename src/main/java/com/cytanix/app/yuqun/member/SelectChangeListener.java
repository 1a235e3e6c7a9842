/*
 * On every key received, refreshes the select fragment's member data; the key value itself is
 * ignored.
 */
package com.cytanix.app.yuqun.member;

import com.cytanix.util.yuyou.LongCallback;

final class SelectChangeListener implements LongCallback {

	final YuqunMemberBySelectFragment fragment;

	SelectChangeListener(YuqunMemberBySelectFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onKeyReceived(long result) {
		fragment.memberData.refresh();
	}

}
