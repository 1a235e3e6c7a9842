/*
 * Callback given to the adapter's YuyouViewLoader; each time it fires, it restarts the panel's
 * message loop through refreshOnline, whatever flags value arrives.
 */
package com.cytanix.app.yuqun;

import com.cytanix.util.yuyou.LongCallback;

final class AdapterOnlineListener implements LongCallback {
    
    final YuqunIconAdapter adapter;
    final YuqunMemberPanel panel;
    
    AdapterOnlineListener(YuqunIconAdapter adapter, YuqunMemberPanel view) {
        this.adapter = adapter;
        this.panel = view;
    }

    @Override
    public final void onKeyReceived(long flags) {
        panel.refreshOnline();
    }
}
