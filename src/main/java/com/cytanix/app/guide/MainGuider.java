/*
 * Shows the main screen hint in a dialog and closes it on tap through ShowOnClick, or three
 * seconds after show through DismissRunnable posted on a Handler.
 */
package com.cytanix.app.guide;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.cytanix.app.R;

import java.lang.ref.WeakReference;

public final class MainGuider {
	/**
	 * Handler() binds to the constructing thread's Looper, so MainGuider must be built on a thread
	 * that has one.
	 */
	private Handler handler = new Handler();
	Dialog dialog;
	private View view;
	Runnable dismissTask = new DismissRunnable(this);
	private DialogCache cache;
	
	public MainGuider(Context context, int type) {
		WeakReference<Context> weaContext = new WeakReference<Context>(context);
		cache = DialogCache.getInstance();
		if (cache.contains(1l)) {
			dialog = cache.get(1l);

			if (dialog == null) {
				dialog = new Dialog(weaContext.get(), R.style.BaseDialogStyle);
				cache.put(1l, dialog);
			}
		} else {
			dialog = new Dialog(weaContext.get(), R.style.BaseDialogStyle);
			cache.put(1l, dialog);
		}

		dialog = new Dialog(weaContext.get(), R.style.BaseDialogStyle);
		view = View.inflate(weaContext.get(), R.layout.yutang_main_guider, null);
		view.setOnClickListener(new ShowOnClick(this));
		dialog.setContentView(view);
	}
	
	/**
	 * The posted DismissRunnable stays queued after this call; it does nothing if the dialog is
	 * already closed when it runs.
	 */
	public final void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		
		if (cache != null) {
			cache.clear();
		}
	}
	
	/**
	 * instant is not read; the timer is posted only when the dialog was not already showing.
	 */
	public final void show(boolean instant) {
		if (dialog != null && !dialog.isShowing()) {
			dialog.show();
			
			handler.postDelayed(dismissTask, 3000);
		}
	}
}
