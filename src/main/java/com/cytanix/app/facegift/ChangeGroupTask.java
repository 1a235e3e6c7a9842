/*
 * Network callback for changing group. request() runs the discard call for the activity's group
 * and, when that returns 0, writes a fixed room value onto the gift record linked to the group.
 * onResult() turns the returned code into a toast. Codes 0 and 47 set result 799 and finish the
 * detail screen, and FacegiftChatActivity closes the chat on 799.
 */
package com.cytanix.app.facegift;

import com.cytanix.app.message.FishManager;
import com.cytanix.app.yuyou.fish.FishUtil;
import com.cytanix.common.app.BaseApplication;
import com.cytanix.util.data.GiftDao;
import com.cytanix.util.widget.utils.NetCallback;

final class ChangeGroupTask implements NetCallback {

    final FacegiftChatDetailActivity activity;

    ChangeGroupTask(FacegiftChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object request() {
		FishManager manager = new FishManager(activity.application);
		int resultCode = manager.discardFish(activity.groupCode, (byte) 0);
		if(resultCode == 0) {
			// The gift lookup only runs after a successful discard, and a returned gift code of 0
			// skips the update.
			long uTargetCode = GiftDao.getGiftCodeByRoom((BaseApplication) activity.application, activity.groupCode);
			if(uTargetCode != 0)
				GiftDao.setRoom(activity.application, uTargetCode, 268369920);
		}
		return resultCode;
    }

    @Override
    public final void onResult(int resultCode, Object result) {
        if (resultCode == 0) {
            // result is the Integer returned by request(), and it is only read when the transport
            // code is 0.
            int code = (Integer) result;
            if (code == 0) {
            	activity.toastNow("换群申请提交成功");
            	activity.setResult(799);
            	activity.finish();
            	return;
			}else if(code == 47){
				activity.toastNow("你已不是该群成员");
            	activity.setResult(799);
            	activity.finish();
            	return;
            } else {
                // Any other code shows the shared error text when one exists; a null message falls
                // through to the generic failure toast below.
                String msg = FishUtil.getFishErrorMessage(code);
                if (msg != null) {
                    activity.toastNow(msg);
                    return;
                }
            }
        }
        activity.toastNow("换群申请提交失败");
    }
}
