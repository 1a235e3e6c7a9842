/*
 * Handler that redraws the view on any message it receives; the weak reference lets the view be
 * collected while messages are still queued.
 */
package com.cytanix.common.widget.voicegif;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class FrameHandler extends Handler {
    private final WeakReference<VoiceGifView> view; 

    public FrameHandler(VoiceGifView view) {
        this.view = new WeakReference<VoiceGifView>(view);
    }

    @Override
    public final void handleMessage(Message msg) {
        if (view.get() != null) {
            view.get().invalidate();
        }
    }
}
