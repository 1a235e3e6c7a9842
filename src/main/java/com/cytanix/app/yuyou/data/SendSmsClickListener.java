/*
 * Opens the SMS composer addressed to the phone of the worker at the tapped button's tag index,
 * first sliding the row's HorizontalSlideScrollView closed if it is scrolled open; unlike a plain
 * row tap, the message is started either way.
 */
package com.cytanix.app.yuyou.data;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import com.cytanix.common.views.HorizontalSlideScrollView;

final class SendSmsClickListener implements View.OnClickListener {

	final WorkerDialAdapter adapter;
	
	SendSmsClickListener(WorkerDialAdapter adapter) {
		this.adapter = adapter;
	}
	
    @Override
    public final void onClick(View v) {
    	
    	// The button sits three levels below the slider, with a LinearLayout as its grandparent.
    	HorizontalSlideScrollView slideScrollView = (HorizontalSlideScrollView) ((LinearLayout) v.getParent().getParent()).getParent();
    	if (slideScrollView.getScrollX() != 0) {
    		slideScrollView.smoothScrollTo(0, 0);
    	}
    	
    	int index = (Integer) v.getTag();
    	
        Uri smsUri = Uri.parse("smsto:" + adapter.shownWorkers.get(index).phone);
        Intent inSms = new Intent(Intent.ACTION_SENDTO, smsUri);
        adapter.fragment.startActivity(inSms);
    }
}
