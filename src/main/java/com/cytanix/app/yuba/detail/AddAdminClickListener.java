/*
 * Opens the add-member screen from the adapter's add tile with request code 100, but only while
 * the owner's pendingCount is at most 15; otherwise it just shows a limit toast.
 */
package com.cytanix.app.yuba.detail;

import android.content.Intent;
import android.view.View;

final class AddAdminClickListener implements View.OnClickListener {

	final YubaMasterAdapter adapter;
	
	AddAdminClickListener(YubaMasterAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		if(adapter.owner.pendingCount <= 15) {
			Intent intent = new Intent(adapter.owner, ClubAddMemberActivity.class);
			adapter.owner.startActivityForResult(intent, 100);
		} else {
			adapter.owner.toast("最多添加15个管理员");
		}
	}
}
