/*
 * Click handler for the award block of an isSend 1 award row. It starts AwarderActivity with the
 * chat params and the message's code, session, group, sender and total count as extras.
 * DateUtils.isDoubleClick gates the start, so a rapid second tap is ignored.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cytanix.app.yuxin.award.AwarderActivity;
import com.cytanix.util.utils.DateUtils;

final class AwarderClickListener implements View.OnClickListener {
    final AwardItem owner;
    final Context context;
    final long messageCode;
    final int session;
    final long group;
    final long senderCode;
    final int count;

	AwarderClickListener(AwardItem owner, Context context, long messageCode, int session, long group, long senderCode, int count) {
        this.owner = owner;
        this.context = context;
        this.messageCode = messageCode;
        this.session = session;
        this.group = group;
        this.senderCode = senderCode;
        this.count = count;
    }

	@Override
    public final void onClick(View view) {
        if (!DateUtils.isDoubleClick()) {
            Intent intent = new Intent(context, AwarderActivity.class);
            intent.putExtra("ChatParams", owner.chatLayout.getChatParams());
            intent.putExtra("MessageCode", messageCode);
            intent.putExtra("Session", session);
            intent.putExtra("Group", group);
            intent.putExtra("SenderCode", senderCode);
            // num carries the total count that the row parsed from its longitude field.
            intent.putExtra("num", count);
            context.startActivity(intent);
        }
    }

}
