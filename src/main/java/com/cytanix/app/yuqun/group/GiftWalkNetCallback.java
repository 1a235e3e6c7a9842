/*
 * Runs one walk submission as a network task. request() calls FishManager.updateFishName with the
 * activity's own group code, the keyword and the picked target group, and onResult() turns the
 * reply code into a toast. A reply code of 0 means success. Other codes go to FishUtil's message
 * lookup first, and the local switch picks a message only when that lookup returns null. Most
 * outcomes close the activity, but codes 5 and 47 keep it open after updating the local group
 * record.
 */
package com.cytanix.app.yuqun.group;

import android.content.Context;

import com.cytanix.app.message.FishManager;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.widget.utils.NetCallback;

final class GiftWalkNetCallback implements NetCallback {

	final YuqunGroupByGiftWalkActivity activity;
	final long groupCode;
	final String keyword;
	
	GiftWalkNetCallback(YuqunGroupByGiftWalkActivity activity, String keyword, long groupCode) {
		this.activity = activity;
		this.keyword = keyword;
		this.groupCode = groupCode;
	}
	
	@Override
	public Object request() {
		FishManager manager = new FishManager(activity.application);
		// activity.groupCode is the group this screen was opened for, while groupCode is the
		// target picked in the list.
		return manager.updateFishName(activity.groupCode, keyword, (byte) 0, groupCode);
	}

	@Override
	public void onResult(int what, Object object) {
		// Any nonzero what skips all handling and reaches the generic failure toast at the end.
		if (what == 0) {
			int result = (Integer) object;
			if (result == 0) {
				activity.toast("遛崽到群的申请提交成功");
				activity.finish();
				return;
			}
			String message = FishUtil.getFishErrorMessage(result);
			if (message != null) {
				activity.toast(message);
				activity.finish();
				return;
			} else {
				switch (result) {
				case 5:
					activity.toastNow("抱歉，您没有遛崽到此群的权限");
					// Sets flag bit 1 on the target group locally, and the activity stays open.
					QuanGroupDao.updateGroupFlagBit((Context) activity.application, groupCode, (byte) 1);
					return;
				case 32:
					activity.toast("抱歉，您的剩余鱼数不足");
					activity.finish();
					return;
				case 33:
					activity.toast("抱歉，遛崽到群的次数已达到本周的上限");
					activity.finish();
					return;
				case 35:
					activity.toast("私崽、学崽不能遛");
					activity.finish();
					return;
				case 47:
					activity.toastNow("抱歉，你已不在此群里");
					com.cytanix.util.widget.utils.AppCore application = activity.application;
					long groupCode = this.groupCode;
					// Marks the target group with delete flag 3 and removes its stored members,
					// and the activity stays open.
					QuanGroupDao.updateGroupDeleteFlag(application, groupCode, 3);
					QuanGroupDao.deleteAllRoomMembers(application, groupCode);
					return;
				case 50:
					activity.toast("抱歉，遛崽的次数已达到今天的上限");
					activity.finish();
					return;
				default:
					break;
				}
			}
		}
		// Reached for a nonzero what or a code the switch does not list, and the activity is not
		// finished here.
		activity.toastNow("遛崽到群的申请提交失败");
	}
	
}
