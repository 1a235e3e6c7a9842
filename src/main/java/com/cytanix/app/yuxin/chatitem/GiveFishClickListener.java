/*
 * Handles the confirm tap in the give-fish prompt. It captures the UI thread's Handler, starts a
 * GiveFishThread to do the send off that thread, and closes the prompt right away without waiting
 * for the result.
 */
package com.cytanix.app.yuxin.chatitem;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.cytanix.util.widget.utils.AppCore;
import com.cytanix.util.widget.utils.PromptDialog;

/**
 * 送鱼
 */
final class GiveFishClickListener implements View.OnClickListener {

	final MusicListItem owner;
	final int fishType;
	final AppCore pane;
	final long group;
	final long sender;
	final Context context;
	final PromptDialog dialog;
	
	GiveFishClickListener(MusicListItem owner, int fishType, AppCore pane, long group, long sender, Context context, PromptDialog dialog) {
		this.owner = owner;
		this.fishType = fishType;
		this.pane = pane;
		this.group = group;
		this.sender = sender;
		this.context = context;
		this.dialog = dialog;
	}
	
	@Override
	public final void onClick(View v) {
		/*送鱼*/
		Handler handler = new Handler();
		new GiveFishThread(this, handler).start();
		// The prompt closes as soon as the send starts. The outcome shows up later as a toast.
		dialog.dismiss();
	}
}
