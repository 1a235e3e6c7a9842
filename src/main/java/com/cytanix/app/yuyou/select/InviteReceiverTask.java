/*
 * Network task that sends an invite for the chosen friend, using the receiver code and mode stored
 * statically in YuzaiAddReceiverActivity. It then maps the server's result code to a toast.
 */
package com.cytanix.app.yuyou.select;

import com.cytanix.app.message.FishManager;
import com.cytanix.util.widget.utils.NetCallback;

final class InviteReceiverTask implements NetCallback {

		final InviteFriendFragment owner;
		
		InviteReceiverTask(InviteFriendFragment owner) {
			this.owner = owner;
		}
		
		@Override
		public Object request() {
			FishManager manager = new FishManager(owner.activity.application);
			return manager.setFishTag(owner.selectedCode, YuzaiAddReceiverActivity.receiverCode, (byte)YuzaiAddReceiverActivity.rawMode);
		}

		@Override
		public void onResult(int resultCode, Object result) {
			// Results 0, 31, 35, 47 and 30 each toast and close the activity, while 37 and 52
			// toast but keep it open. Any other code, or a nonzero transport code, falls through
			// to the failure toast.
			if (resultCode == 0) { 
				int opResult = (Integer)result;
				if(opResult == 0) {
					owner.toast("发送邀请成功");
					owner.activity.finish();
					return;
				} else if(opResult == 31) {
					owner.toast("抱歉，未找到此鱼崽！");
					owner.activity.finish();
					return;
				} else if(opResult == 35) {
					owner.toast("只有公崽才能邀请好友进行合养");
					owner.activity.finish();
					return;
				} else if(opResult == 47) {
					owner.toast("加过群的鱼崽无法合养");
					owner.activity.finish();
					return;
				} else if(opResult == 30) {
					owner.toast("已经有合养人");
					owner.activity.finish();
					return;
				} else if(opResult == 37) {
					owner.activity.toast("无法跟自己一起合养！");
					return;
				} else if(opResult == 52) {
					owner.toast("只能跟好友合养！");
					return;
				} 
			}
			owner.toast("发送邀请失败");
		}
		
	}
