/*
 * Runs the bind request for a BindSchoolFragment and handles the reply. request() passes the
 * host's group code and the group picked in the list to FishManager.bindFish. onResult casts the
 * returned object to an Integer status code, shows a toast and, for some codes, finishes the
 * activity.
 */
package com.cytanix.app.yuzai.group;

import android.content.Intent;

import com.cytanix.app.facestudent.FacestudentChatActivity;
import com.cytanix.app.message.FishManager;
import com.cytanix.util.chat.params.ChatParams;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.widget.utils.NetCallback;

final class BindResultCallback implements NetCallback {
	
	final BindSchoolFragment fragment;
	
	BindResultCallback(BindSchoolFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final Object request() {
		FishManager fishManager = new FishManager(fragment.activity.application);
		return fishManager.bindFish(fragment.host.groupCode, fragment.groupCode);
	}

	@Override
	public final void onResult(int result, Object object) {
		// Any code not matched below, or any result other than 0, ends at the failure toast. Codes
		// 31, 47 and 30 also finish the activity, while 2085 only toasts.
		if (result == 0) { // 成功
			int code = (Integer) object;
			if (code == 0) {
				fragment.toast("绑定学崽成功");
				
				// The chat screen opens only while the activity is not finishing. The result and
				// finish below run either way.
				if (!fragment.activity.isFinishing()) {
					ChatParams params = new ChatParams();
					params.lSenderCode = fragment.activity.application.getAccountCode();
					params.lGroup = fragment.groupCode;
					params.strTile = QuanGroupDao.getGroupDisplayTitle(fragment.activity.application, fragment.groupCode);
					params.sSession = 17;
					
					Intent intent = new Intent();
					intent.putExtra("ChatParams", params);
					intent.setClass(fragment.activity, FacestudentChatActivity.class);
					
					fragment.activity.startActivity(intent);
				}
				
				Intent intent = new Intent();
				// Clears bits 19 to 33 of the host's group code, e.g. 0x3FFF80001 becomes 0x1.
				intent.putExtra("code", fragment.host.groupCode & ~0x3fff80000L);
				intent.putExtra("flag", 9);
				
				fragment.activity.setResult(908, intent);
				fragment.activity.finish();
				
				return;
			}
			if (code == 2085) {
				fragment.toast("该群已解散");
				return;
			}
			if (code == 31) {
				fragment.toast("该鱼崽已不在你的鱼崽列表中了");
				fragment.activity.finish();
				return;
			}
			if (code == 47) {
				fragment.toast("只有公崽才能邀请好友进行合养");
				fragment.activity.finish();
				return;
			}
			if (code == 30) {
				fragment.toast("该鱼崽已加入鱼群，需要退群后才能进行创建学崽");
				fragment.activity.finish();
				return;
			}
			if (code == 47) {
				fragment.toast("该群已绑定了鱼崽，请选择其他群进行绑定");
				return;
			}
		}
		
		fragment.toast("绑定学崽失败");
	}
}
