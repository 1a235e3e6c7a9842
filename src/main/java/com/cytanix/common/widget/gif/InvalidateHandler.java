/*
 * Invalidates a GifView for any message it receives, holding the view weakly so queued messages
 * cannot keep it alive.
 */
package com.cytanix.common.widget.gif;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class InvalidateHandler extends Handler {
	
	private final WeakReference<GifView> viewRef;

	public InvalidateHandler(GifView view) {
		viewRef = new WeakReference<GifView>(view);
	}

	@Override
	public final void handleMessage(Message message) {
		if (viewRef.get() != null) {
			viewRef.get().invalidate();
		}
	}
	
}
