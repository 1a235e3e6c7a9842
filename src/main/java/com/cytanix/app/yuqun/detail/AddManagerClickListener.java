/*
 * Handles taps on the add cell of the manager grid: it counts the adapter's current members and
 * either shows a limit toast or opens YuqunAddMgrActivity with the group code under the "code"
 * extra.
 */
package com.cytanix.app.yuqun.detail;

import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuqun.add.YuqunAddMgrActivity;

final class AddManagerClickListener implements View.OnClickListener {
	
	final YuqunMemberAdapter adapter;
	
	AddManagerClickListener (YuqunMemberAdapter adapter ) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		int size = adapter.members.size();
		long[] codes = new long[size];
		for (int i = 0; i < adapter.members.size(); i++) {
			codes[i] = adapter.members.get(i).code;
		}
		// Only a count above five is refused, so with five or fewer members the add screen opens.
		if (codes.length > 5) {
			adapter.activity.toast("最多设置5位管理员");
		}  else {
			Intent intent = new Intent(adapter.activity, YuqunAddMgrActivity.class);
			intent.putExtra("code", adapter.yuqunCode);
			adapter.activity.startActivity(intent);
		}
	}
}
