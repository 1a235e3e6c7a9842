/*
 * Background thread that runs the layer's page loading and then sends message 80001 to the layer's
 * handler. The layer field must be assigned before start.
 */
package com.cytanix.common.widget.image;

final class LoadThread extends Thread {

    EasyImageLayer layer;

    @Override
    public final void run() {
        layer.onPageLoaded();
        layer.handler.sendEmptyMessage(80001);
    }
}
