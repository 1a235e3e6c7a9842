/*
 * Callback that refreshes the fragment's adapter whenever a key arrives; the key value itself is
 * ignored.
 */
package com.cytanix.app.yuqun.member;

import com.cytanix.util.yuyou.LongCallback;

final class YuqunMemberBaseListener implements LongCallback {

	final YuqunMemberByBaseFragment fragment;
	
	YuqunMemberBaseListener(YuqunMemberByBaseFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public final void onKeyReceived(long key) {
		fragment.refreshAdapter();
	}
}
