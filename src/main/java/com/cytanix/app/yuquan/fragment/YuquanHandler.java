/*
 * UI handler that acts on arg1: 1 scrolls the list by arg2 pixels over 50 ms, and 2 stores arg2 as
 * the outbox count, showing the button and badge with that count when it is positive and hiding
 * both otherwise.
 */
package com.cytanix.app.yuquan.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.lang.ref.WeakReference;

final class YuquanHandler extends Handler {

	/**
	 * A weak reference, so a pending message does not keep the fragment alive; messages that
	 * arrive after the fragment is collected are ignored.
	 */
	private final WeakReference<YuquanFragment> fragmentRef;

	public YuquanHandler(YuquanFragment fragment) {
	    fragmentRef = new WeakReference<YuquanFragment>(fragment);
	}

	@Override
	public final void handleMessage(Message msg) { 
		if (fragmentRef.get() != null) {
			if (msg.arg1 == 1) {
	        	if( fragmentRef.get().listView != null ) {
	        		// arg2 here is the distance computed by the keyboard height listener.
	        		fragmentRef.get().listView.smoothScrollBy( msg.arg2, 50 );
	        	}
	       	} else if (msg.arg1 == 2) {
	       		fragmentRef.get().outboxCount = msg.arg2;
        		if (fragmentRef.get().outboxCount <= 0) {
        			fragmentRef.get().outboxButton.setVisibility(View.GONE);
        			fragmentRef.get().outboxBadge.setVisibility(View.GONE);
        			// The badge's show and hide calls are made only when its current shown state
        			// differs from the wanted one.
        			if (fragmentRef.get().outboxBadge.isShown()) {
        				fragmentRef.get().outboxBadge.hide();
        			}
        		} else {
        			fragmentRef.get().outboxButton.setVisibility(View.VISIBLE);
        			fragmentRef.get().outboxBadge.setVisibility(View.VISIBLE);
        			if (!fragmentRef.get().outboxBadge.isShown()) {
        				fragmentRef.get().outboxBadge.show();
        			}
        			fragmentRef.get().outboxBadge.setText(fragmentRef.get().outboxCount + "");
        		}
       	   	}
	        super.handleMessage(msg);
		}
	}
	
}
