/*
 * Posted to the message-loop handler on the first expand of the member section, after showLoading;
 * it shows the grid, the up arrow and the online count, then hides the loading indicator.
 */
package com.cytanix.app.yuqun;

import android.view.View;

import com.cytanix.app.R;

final class ShowGridTask implements Runnable {
    
    final YuqunMemberPanel panel;
    
    ShowGridTask(YuqunMemberPanel panel) {
        this.panel = panel;
    }

    @Override
    public final void run() {
        panel.gridView.setVisibility(View.VISIBLE);
        panel.checkIcon.setImageResource(R.drawable.yuyou_ic_up);
        panel.onlineCountView.setVisibility(View.VISIBLE);
        panel.activity.hideLoading();
    }
}
