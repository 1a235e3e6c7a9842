/*
 * Handles the member confirm button: it dismisses the fragment's dialog and always finishes the
 * activity, but puts the member code and the given name into a RESULT_OK reply only when the
 * fragment's member code is nonzero.
 */
package com.cytanix.app.yuxin.select;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 确定选中成员的监听器
 */
final class ConfirmSelectListener implements View.OnClickListener {
	
	final SelectRoomMemberActivity.BineFragment fragment;
	final String name;
	
	ConfirmSelectListener(SelectRoomMemberActivity.BineFragment fragment, String name) {
		this.fragment = fragment;
		this.name = name;
	}

	@Override
	public final void onClick(View view) {
		fragment.dialog.dismiss();
		
		if (fragment.memberCode != 0L) {
			Intent data = new Intent();
			data.putExtra("code", fragment.memberCode);
			data.putExtra("name", name);
			
			fragment.activity.setResult(Activity.RESULT_OK, data);
		}
		
		fragment.activity.finish();
	}
}
