/*
 * Runs on the looper of its creating thread and sets the dialog image to mResource[msg.what], the
 * level 1 to 4 posted by VolumeMonitorThread.
 */
package com.cytanix.common.widget.button;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class VolumeHandler extends Handler {
	// 以弱引用持有录音控件
	private final WeakReference<RecorderButton> ownerRef;

	public VolumeHandler(RecorderButton button) {
		ownerRef = new WeakReference<RecorderButton>(button);
	}

	@Override
	public final void handleMessage(Message msg) {
		if (ownerRef.get() == null) {
			return;
		}
		
		ownerRef.get().mImageView.setImageResource(ownerRef.get().mParams.mResource[msg.what]);
	}
}
