/*
 * Click handler for a member tile. The tile's tag holds the member's user code as a Long, and that
 * code opens the member's detail screen.
 */
package com.cytanix.app.yuqun;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;

final class MemberClickListener2 implements View.OnClickListener {

	final YuqunMemberAdapter adapter;
	
	MemberClickListener2(YuqunMemberAdapter context) {
		this.adapter = context;
	}
	
	@Override
	public void onClick(View v) {
		synchronized (this) {
			Object tag = v.getTag();
			if (tag != null && tag instanceof Long) {
				long userCode = (Long) tag;
				YuyouNavigator.startYuyouDetail(adapter.activity, userCode);
			}
		}
	}
}
