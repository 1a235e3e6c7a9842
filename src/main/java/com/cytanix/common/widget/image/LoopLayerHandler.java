/*
 * A Handler that, on message 80001, calls loadPendingBitmaps and then onResume on its loop layer
 * and ignores other codes. It holds the layer weakly, so messages arriving after collection do
 * nothing.
 */
package com.cytanix.common.widget.image;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class LoopLayerHandler extends Handler {

	private final WeakReference<BaseEasyImageUrlLoopLayer> layerRef;
	public LoopLayerHandler(BaseEasyImageUrlLoopLayer layer) {
		super();
		layerRef = new WeakReference<BaseEasyImageUrlLoopLayer>(layer);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		if (layerRef.get() != null) {
			switch (msg.what) {
			case 80001:
				layerRef.get().loadPendingBitmaps();
				layerRef.get().onResume();
				break;
			default:
				break;
			}
			
			super.handleMessage(msg);	
		}
		
	}
}
