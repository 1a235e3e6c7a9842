/*
 * Rob button handler. The codes are captured when the row is built, and each click forwards them
 * to the owning GiftRobItem's listener, which must be non-null.
 */
package com.cytanix.app.facegift.listitem;

import android.view.View;

final class GiftRobClickListener implements View.OnClickListener{

    final long groupCode;
    final long senderCode;
    final long giftCode;
    final long messageCode;
    final GiftRobItem owner;
    GiftRobClickListener(GiftRobItem owner,long groupCode,
                         long senderCode,long giftCode,long messageCode){
        this.owner = owner;
        this.groupCode = groupCode;
        this.senderCode =senderCode;
        this.giftCode = giftCode;
        this.messageCode = messageCode;
    }

    @Override
    public void onClick(View v) {
        owner.listener.rob(groupCode,senderCode,giftCode,messageCode);
    }
}
