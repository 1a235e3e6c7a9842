/*
 * Handler that reaches its layer only through a weak reference, so a queued message does not keep
 * the layer reachable. Each handled message triggers loading of pending bitmaps while the layer
 * still exists.
 */
package com.cytanix.common.widget.image;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WeakHandler extends Handler {

    private final WeakReference<EasyImageLayer> layerRef;

    public WeakHandler(EasyImageLayer layer) {
        this.layerRef = new WeakReference<EasyImageLayer>(layer);
    }

    @Override
    public final void handleMessage(Message message) {
        final EasyImageLayer layer = layerRef.get();
        // The layer has been collected, so the message is dropped.
        if (layer == null) {
            return;
        }

        super.handleMessage(message);
        layer.loadPendingBitmaps();
    }
}
