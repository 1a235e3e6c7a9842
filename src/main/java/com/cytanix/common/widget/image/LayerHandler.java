/*
 * A Handler that, on message 80001, calls commitPendingUrls and then startHandler on its layer and
 * ignores other codes. It holds the layer weakly, so it does nothing once the layer is collected.
 */
package com.cytanix.common.widget.image;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class LayerHandler extends Handler {

	private final WeakReference<BaseEasyImageUrlLayer> layerRef;
	public LayerHandler(BaseEasyImageUrlLayer layer) {
		super();
		layerRef = new WeakReference<BaseEasyImageUrlLayer>(layer);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (layerRef.get() != null) {
			switch (msg.what) {
			case 80001:
				layerRef.get().commitPendingUrls();
				layerRef.get().startHandler();
				break;
			default:
				break;
			}
			
			super.handleMessage(msg);	
		}
		
	}
}
