/*
 * NetCallback for sending fish. request sends a type-41 fish message through CoinSender with the
 * group, session, item kind, target, the user's own code and the amount, and onResult turns the
 * returned status into a toast.
 */
package com.cytanix.app.yuxin;

import com.cytanix.app.yuxin.sendcoin.CoinSender;
import com.cytanix.util.widget.utils.NetCallback;

final class SendFishTask implements NetCallback {
	final SendFishConfirmListener parent;
	SendFishTask(SendFishConfirmListener parent) {
		this.parent = parent;
	}
	@Override
	public final Object request() {
		// item.extra holds the amount that SendFishClickListener already checked to lie in
		// 100..10000.
		return new CoinSender(parent.parent.activity.application).sendFishMessageWithExtra(parent.parent.activity.chatParams.lGroup, 
				parent.parent.activity.chatParams.sSession, (short) 41, 
				parent.parent.item.resourceKind, parent.parent.activity.targetCode, 0, 
				parent.parent.activity.myCode, parent.parent.item.extra);
	}

	@Override
	public final void onResult(int eventCode, Object data) {
		if (data != null) {
			// For an Integer result, hashCode equals its value, so the cases compare status codes:
			// 0 is success, and any unlisted code, like a null result, gives the generic failure
			// toast.
			switch (data.hashCode()) {
			case 0:
				parent.parent.activity.toast("送鱼成功");
				break;
			case 32:
				parent.parent.activity.toast("鱼克数不够");
				break;
			case 13:
				parent.parent.activity.toast("数据错误");
				break;
			case 2083:
				parent.parent.activity.toast("选择对象不是群成员");
				break;
			case 43:
				parent.parent.activity.toast("尺素表情在除夕夜到正月十五才可以使用");
				break;
			case 44:
				parent.parent.activity.toast("活动时间已结束");
				break;
			default:
				parent.parent.activity.toast("送鱼失败");
				break;
			}
		} else {
			parent.parent.activity.toast("送鱼失败");
		}
	}
}
