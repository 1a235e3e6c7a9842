package com.cytanix.app.fishWood.chat;

import com.cytanix.app.R;
import com.cytanix.app.fishWood.message.WoodfishApi;
import com.cytanix.util.widget.utils.NetCallback;

final class ClockRequestTask implements NetCallback {
	
	final WoodFishChatActivity activity;
	final long groupId;
	final int type;
	final String text;
	
	ClockRequestTask(WoodFishChatActivity activity, long groupId, int type, String text) {
		this.activity = activity;
		this.groupId = groupId;
		this.type = type;
		this.text = text;
	}

	@Override
	public Object request() {
		// The source group is read from the activity's chat params when the request runs, not when
		// the task is constructed.
		return new WoodfishApi(activity.application).sendTransfer(activity.chatParams.lGroup, groupId, type, text);
	}
	
	@Override
	public void onResult(int resultCode, Object result) {
		if (resultCode == 0) {
			// Each recognised status has its own toast; any other status, or a non-zero
			// resultCode, shows the generic failure toast.
			if ((Integer)result == 0) {
				activity.toastNow("申请提交成功");
				activity.playMusic(R.raw.woodfish_media_clock);
			} else if ((Integer)result == 13) {
				activity.toastNow("暂未获取到群信息，请稍后再试");
			} else if ((Integer)result == 96) {
				activity.toastNow("暂未获取到群主信息，请稍后再试");
			} else if ((Integer)result == 97) {
				activity.toastNow("请输入鱼克数");
			} else if ((Integer)result == 98) {
				activity.toastNow("请输入正确的鱼克数");
			} else if ((Integer)result == 2085) {
				activity.toastNow("您已不是该群成员了");
			} else if ((Integer)result == 32) {
				activity.toastNow("抱歉，您的剩余鱼数不足");
			} else if ((Integer)result == 2058) {
				activity.toastNow("服务器忙请稍后再试");
			} else {
				activity.toastNow("申请提交失败");
			}
		} else {
			activity.toastNow("申请提交失败");
		}
	}
	
}
