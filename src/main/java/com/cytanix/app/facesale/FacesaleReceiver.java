/*
 * Broadcast receiver that rebuilds the activity's facesale input view when a salePositionChange
 * broadcast names the current account.
 */
package com.cytanix.app.facesale;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class FacesaleReceiver extends BroadcastReceiver {
    
    final FacesaleActivity activity;
    
    FacesaleReceiver(FacesaleActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Null intents and intents with other actions are ignored.
        if(intent == null || !intent.getAction().equals("salePositionChange")) return;
        // When the extra is absent the code defaults to 0, which matches only an account code of
        // 0.
        long myCode = intent.getLongExtra("code", 0L);
        long toMyCode = activity.application.getAccountCode();
        if (myCode == toMyCode) {
            // The current chat type view is taken out of the bottom panel before initFacesaleView runs.
            activity.bottomPanelLayout.removeView(activity.chatTypeView.getView());
            activity.initFacesaleView();
        }
    }
}
