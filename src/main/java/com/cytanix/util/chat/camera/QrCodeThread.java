/*
 * Decodes the dialog's image file off the main thread, storing the result in the dialog's
 * scanResult and retrying with 0f when the 0.125f attempt returns null, then signals the dialog's
 * helper handler.
 */
package com.cytanix.util.chat.camera;

import com.cytanix.util.yujing.YujingDecoder;

final class QrCodeThread extends Thread {

	final QrCodeClickListener owner;
	
	QrCodeThread(QrCodeClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		YujingDecoder decodeManager = new YujingDecoder(owner.dialog.getContext());
		owner.dialog.scanResult = decodeManager.decodePath(owner.dialog.filePath, 0.125f);
		
		if (owner.dialog.scanResult == null) {
			owner.dialog.scanResult = decodeManager.decodePath(owner.dialog.filePath, 0f);
		}

		owner.dialog.helper.sendEmptyMessageDelayed(0, 0);
	}
}
