/*
 * Shows a friend-list hint in a dialog kept in the shared DialogCache under key 2, and closes it
 * on tap or automatically three seconds after show.
 */
package com.cytanix.app.guide;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.cytanix.app.R;

import java.lang.ref.WeakReference;

public final class FriendGuider {
	/**
	 * Handler() binds to the constructing thread's Looper, so the constructor must run on a thread
	 * that has one, such as the main thread.
	 */
	private Handler handler = new Handler();
	Dialog dialog;
	private View view;
	Runnable dismissTask = new AutoDismissTask(this);
	private DialogCache cache;
	
	public FriendGuider(Context context, int type) {
		WeakReference<Context> weaContext = new WeakReference<Context>(context);
		cache = DialogCache.getInstance();
		if (cache.contains(2l)) {
			dialog = cache.get(2l);

			if (dialog == null) {
				dialog = new Dialog(weaContext.get(), R.style.BaseDialogStyle);
				cache.put(2l, dialog);
			}
		} else {
			dialog = new Dialog(weaContext.get(), R.style.BaseDialogStyle);
			cache.put(2l, dialog);
		}
		view = View.inflate(weaContext.get(), R.layout.facenest_friend_guider, null);
		view.setOnClickListener(new DismissFriendClick(this));
		dialog.setContentView(view);
	}
	
	public final void dismiss() {
		// Removing the pending task first keeps an AutoDismissTask from firing after a manual
		// dismiss.
		handler.removeCallbacks(dismissTask);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		
		if (cache != null) {
			// Empties the whole shared cache, so the next construction builds a fresh dialog.
			cache.clear();
		}
	}
	
	/**
	 * instant is not read; a call while the dialog is already showing posts no second timer.
	 */
	public final void show(boolean instant) {
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
			
			handler.postDelayed(dismissTask, 3000);
		}
	}
}
