/*
 * Click handler for the car block on the current account's own car bubble. It runs FishCarListTask
 * only when more than 500 ms have passed since the owner's last accepted click, then records the
 * new time.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.view.View;

final class WashClickListener implements View.OnClickListener {
    final BubbleYucheItem owner;
    final Context context;

	WashClickListener(BubbleYucheItem owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

	@Override
    public final void onClick(View view) {
        if (System.currentTimeMillis() - owner.lastClickTime > 500) {
            new FishCarListTask(owner, context).execute();
            owner.lastClickTime = System.currentTimeMillis();
        }
    }

}
