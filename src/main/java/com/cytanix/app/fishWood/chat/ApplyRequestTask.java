package com.cytanix.app.fishWood.chat;

import android.content.Context;

import com.cytanix.app.R;
import com.cytanix.app.fishWood.message.WoodfishApi;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.app.yuyou.fish.Prefs;
import com.cytanix.util.data.QuanGroupDao;
import com.cytanix.util.widget.utils.NetCallback;
import com.cytanix.util.yuyou.StringHelper;

final class ApplyRequestTask implements NetCallback {
	
	final WoodFishNotifyItem owner;
	final int type;
	final long groupId;
	final int quantity;
	
	ApplyRequestTask(WoodFishNotifyItem owner, int type, long groupId, int quantity) {
		this.owner = owner;
		this.type = type;
		this.groupId = groupId;
		this.quantity = quantity;
	}

	@Override
	public Object request() {
		String content;
		// Type 4 sends no content; every other type attaches the pray text stored in Prefs.
		if (type == 4) {
			content = null;
		} else {
			content = Prefs.getPrayContent(owner.chatActivity.application);
		}
		long groupCreatorId = QuanGroupDao.getGroupCreator((Context) owner.chatActivity.application, groupId);
		// quantity is cast to byte, so only values from 0 to 127 reach the API unchanged.
		return new WoodfishApi(owner.chatActivity.application).submitRecord(type, groupId, groupCreatorId, (byte) quantity, content);
	}
	
	@Override
	public void onResult(int resultCode, Object result) {
		// resultCode 0 means the request completed, and result is then cast to Integer as the
		// server status.
		if (resultCode == 0) {
			int code = (Integer) result;
			// Status 0 is success: type 4 reloads pestle counts and plays the wood sound, and any
			// other type reloads incense counts.
			if (code == 0) {
				owner.chatActivity.toastNow("申请提交成功");
				if (type == 4) {
					owner.loadPestleCounts();
					owner.chatActivity.playMusic(R.raw.woodfish_media_wood);
				} else {
					owner.loadIncenseCounts(); 
				}
			} else if (code == 2083) {
				owner.chatActivity.toastNow("您已不是该群成员了");
			} else if (code == 32) {
				// Codes 32, 101 and 31 take the item name from FishUtil by type and quantity, and
				// fall back to the default pestle or incense word when that name is blank.
				String action = FishUtil.getFlavorName(type, quantity);
				if (type == 4) {
					if (StringHelper.isBlank(action)) {
						action = "鱼槌";
					}
				} else {
					if (StringHelper.isBlank(action)) {
						action = "鱼香";
					}
				}
				owner.chatActivity.toastNow("您的" + action + "次数已使用完");
			} else if (code == 101) {
				String action = FishUtil.getFlavorName(type, quantity);
				if (type == 4) {
					if (StringHelper.isBlank(action)) {
						action = "鱼槌";
					}
				} else {
					if (StringHelper.isBlank(action)) {
						action = "鱼香";
					}
				}
				owner.chatActivity.toastNow("您的" + action + "的鱼数已不足");
			} else if (code == 31) {
				String action = FishUtil.getFlavorName(type, quantity);
				if (type == 4) {
					if (StringHelper.isBlank(action)) {
						action = "鱼槌";
					}
				} else {
					if (StringHelper.isBlank(action)) {
						action = "鱼香";
					}
				}
				owner.chatActivity.toastNow("您已没有" + action + "了");
			} else if (code == 13) {
				owner.chatActivity.toastNow("群数据错误");
			} else if (code == 96) {
				owner.chatActivity.toastNow("数据错误");
			} else if (code == 97) {
				owner.chatActivity.toastNow("群数据未取到，请稍后再试");
			} else {
				owner.chatActivity.toastNow("申请提交失败");
			}
		} else {
			owner.chatActivity.toastNow("申请提交失败");
		}
	}

}
