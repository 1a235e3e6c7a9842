package com.cytanix.app.zxing.camera;

import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.cytanix.app.zxing.activity.CaptureActivity;
import com.cytanix.app.zxing.activity.DecodeResult;
import com.cytanix.util.yujing.zxing.ByteLuminanceSource;
import com.cytanix.util.yujing.zxing.CameraManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Runs on the scanner's main thread: asks the camera for a preview frame, decodes it on a worker
 * thread, and hands a found code to CaptureActivity.onDecode; a frame without a code asks for the
 * next one. After a code nothing more is asked for: the scanner's next resume starts a new handler.
 * The frame comes landscape; it is turned upright and cut to the activity's framing rect (whole
 * frame while that is null). decodeMode holds the kinds of code read: 256 = bar codes, 512 = QR
 * codes (768 both). quit() stops both threads.
 */
public final class CaptureActivityHandler extends Handler {

	private static final int FRAME = 1;
	private static final int DECODED = 2;
	private static final int FAILED = 3;

	private static final int BARCODE_MODE = 256;
	private static final int QRCODE_MODE = 512;

	private final CaptureActivity activity;
	private final CameraManager cameraManager;
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	private final MultiFormatReader reader = new MultiFormatReader();
	private boolean running = true;

	public CaptureActivityHandler(CaptureActivity activity, CameraManager cameraManager, int decodeMode) {
		super(Looper.getMainLooper());
		this.activity = activity;
		this.cameraManager = cameraManager;
		List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
		if ((decodeMode & BARCODE_MODE) != 0) {
			formats.add(BarcodeFormat.EAN_13);
			formats.add(BarcodeFormat.EAN_8);
			formats.add(BarcodeFormat.UPC_A);
			formats.add(BarcodeFormat.UPC_E);
			formats.add(BarcodeFormat.CODE_39);
			formats.add(BarcodeFormat.CODE_128);
			formats.add(BarcodeFormat.ITF);
		}
		if ((decodeMode & QRCODE_MODE) != 0) {
			formats.add(BarcodeFormat.QR_CODE);
		}
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
		reader.setHints(hints);
		decodeThread = new HandlerThread("decode");
		decodeThread.start();
		decodeHandler = new Handler(decodeThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				decode((byte[]) msg.obj, msg.arg1, msg.arg2);
			}
		};
		requestFrame();
	}

	private void requestFrame() {
		if (running) {
			cameraManager.requestPreviewFrame(decodeHandler, FRAME);
		}
	}

	private void decode(byte[] data, int width, int height) {
		// Luminance plane turned a quarter clockwise: the upright frame is height wide, width high.
		byte[] upright = new byte[width * height];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				upright[x * height + height - 1 - y] = data[y * width + x];
			}
		}
		Rect crop = new Rect(0, 0, height, width);
		Rect framing = activity.getFramingRect();
		if (framing != null && !crop.intersect(framing)) {
			crop.set(0, 0, height, width);
		}
		Result result = null;
		try {
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new ByteLuminanceSource(upright, height, width,
					crop.left, crop.top, crop.width(), crop.height())));
			result = reader.decodeWithState(bitmap);
		} catch (ReaderException e) {
		} finally {
			reader.reset();
		}
		if (result != null) {
			obtainMessage(DECODED, new DecodeResult(result.getText())).sendToTarget();
		} else {
			obtainMessage(FAILED).sendToTarget();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		if (!running) {
			return;
		}
		if (msg.what == DECODED) {
			activity.onDecode((DecodeResult) msg.obj);
		} else if (msg.what == FAILED) {
			requestFrame();
		}
	}

	public void quit() {
		running = false;
		decodeThread.quit();
		removeMessages(DECODED);
		removeMessages(FAILED);
	}
}
