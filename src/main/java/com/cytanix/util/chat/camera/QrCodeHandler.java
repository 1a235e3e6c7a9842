/*
 * Finishes a QR scan on the handler's thread once QrCodeThread posts its message: hides the host
 * activity's loading indicator, then shows a toast when the dialog's scanResult is null, or hands
 * the result to a result handler built on the host activity and dismisses the dialog.
 */
package com.cytanix.util.chat.camera;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cytanix.util.widget.utils.BaseActivity;
import com.cytanix.util.yujing.YujingResultHandler;

import java.lang.ref.WeakReference;

public final class QrCodeHandler extends Handler {
	
	private WeakReference<PicMenuDialog> dialogRef;
	
	public QrCodeHandler(PicMenuDialog dialog) {
		this.dialogRef = new WeakReference<PicMenuDialog>(dialog);
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// If the dialog has been garbage collected, the message is ignored.
		if (dialogRef == null || dialogRef.get() == null) {
			return;
		}
		
		((BaseActivity) dialogRef.get().listItem.getHostActivity()).hideLoading();
		
		if (dialogRef.get().scanResult == null) {
			Toast.makeText(dialogRef.get().getContext(), "无效二维码", Toast.LENGTH_LONG).show();
		} else {
			new YujingResultHandler(((BaseActivity) dialogRef.get().listItem.getHostActivity()), false).handleResult(dialogRef.get().scanResult);
			dialogRef.get().dismiss();
		}
	}
}
