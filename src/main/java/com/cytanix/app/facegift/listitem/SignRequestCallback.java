/*
 * Network task for signing a gift card. request() asks FishManager to transfer the fish for the
 * gift, group and message and, when the result is 0, stores feed state 1 for that message.
 * onResult() maps the returned code to a toast on the owning item's activity.
 */
package com.cytanix.app.facegift.listitem;

import com.cytanix.app.message.FishManager;
import com.cytanix.util.data.FacegiftChatHelper;
import com.cytanix.util.widget.utils.NetCallback;

final class SignRequestCallback implements NetCallback {
    
    final GiftCardItem owner;
    final long giftCode;
    final long group;
    final long messageCode;
    
    SignRequestCallback(GiftCardItem item, long giftCode, long group, long messageCode) {
        this.owner = item;
        this.giftCode = giftCode;
        this.group = group;
        this.messageCode = messageCode;
    }

    @Override
    public Object request() {
        FishManager fishManager = new FishManager(owner.activity.application);
        int result = fishManager.transferFish(giftCode, group, messageCode);
        // Only a zero result updates the stored feed state, which GiftCardItem renders as a
        // disabled button.
        if (result == 0) {
            FacegiftChatHelper.setFeedStateByMessageCode(owner.activity.application, messageCode, 1);
        }
        return result;
    }

    @Override
    public void onResult(int resultCode, Object object) {
        int result = -1;
        // result is assigned only when resultCode is 0, because && stops early; otherwise it stays
        // -1 and falls through to the generic failure message. Example: resultCode 0 with object
        // 29 skips this branch and shows the limit message.
        if (resultCode == 0 && (result = (Integer) object) == 0) {
            owner.activity.toastNow("签约申请提交成功");
        } else if (result == 35) {
            owner.activity.toastNow("产品数据错误");
        } else if (result == 12 || result == 13) {
            owner.activity.toastNow("鱼崽数据错误");
        } else if (result == 29) {
            owner.activity.toastNow("已达到领养鱼崽数量的上限");
        } else if (result == 30) {
            owner.activity.toastNow("已经领养鱼崽");
        } else if (result == 32) {
            owner.activity.toastNow("抱歉，您的剩余数不足！ ");
        } else {
            owner.activity.toastNow("签约申请提交失败");
        }
    }

}
