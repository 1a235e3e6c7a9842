/*
 * Click handler for the car bubble's brand band. It calls YuyouNavigator.startYuzhangDetail with
 * the stored link, but only after more than 500 ms since the owner's last accepted click.
 */
package com.cytanix.app.yuxin.chatitem;

import android.view.View;

import com.cytanix.app.yuyou.YuyouNavigator;
import com.cytanix.util.widget.utils.BaseActivity;

final class DetailClickListener2 implements View.OnClickListener {
    final BubbleYucheItem owner;
    final long link;

	DetailClickListener2(BubbleYucheItem owner, long link) {
        this.owner = owner;
        this.link = link;
    }

	@Override
    public final void onClick(View view) {
        if (System.currentTimeMillis() - owner.lastClickTime > 500) {
            // The host activity is cast to BaseActivity, so any other host type throws here.
            YuyouNavigator.startYuzhangDetail((BaseActivity) owner.callback.getHostActivity(), link, false);
            owner.lastClickTime = System.currentTimeMillis();
        }
    }

}
