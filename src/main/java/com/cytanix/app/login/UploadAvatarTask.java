package com.cytanix.app.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.cytanix.app.zxing.activity.DecodeResult;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * Reads the visitor's QR code from the picture chosen from the album (the screen's avatarPath) off
 * the main thread; a code found goes to onScanSuccess, none to the scan error.
 */
final class UploadAvatarTask extends AsyncTask<Void, Void, DecodeResult> {

	final RegisterSetPwdActivity activity;

	UploadAvatarTask(RegisterSetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	protected DecodeResult doInBackground(Void... params) {
		try {
			Bitmap bitmap = BitmapFactory.decodeFile(activity.avatarPath);
			if (bitmap == null) {
				return null;
			}
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int[] pixels = new int[width * height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
			return new DecodeResult(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(DecodeResult result) {
		if (result == null) {
			activity.showScanError();
		} else {
			activity.onScanSuccess(result);
		}
	}
}
