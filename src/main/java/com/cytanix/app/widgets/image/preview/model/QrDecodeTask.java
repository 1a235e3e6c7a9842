package com.cytanix.app.widgets.image.preview.model;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.cytanix.app.zxing.activity.DecodeResult;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/** Reads a QR code off the long-pressed picture (the model's mRawBitmap) off the main thread; a code found marks the picture as one. */
final class QrDecodeTask extends AsyncTask<Void, Void, DecodeResult> {

	private final CyclePreviewModel model;
	private final Bitmap bitmap;

	QrDecodeTask(CyclePreviewModel model) {
		this.model = model;
		this.bitmap = model.mRawBitmap;
	}

	@Override
	protected DecodeResult doInBackground(Void... params) {
		try {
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
		if (result != null && model.mRawBitmap == bitmap) {
			model.mDecodeResult = result;
			model.mIsQrCodePic = true;
		}
	}
}
