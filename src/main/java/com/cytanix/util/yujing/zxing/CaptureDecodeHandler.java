package com.cytanix.util.yujing.zxing;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.cytanix.util.yujing.CaptureActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Runs on the scan screen's thread: asks the camera for a preview frame, decodes it on a worker
 * thread, and hands a found code to CaptureActivity.handleDecodeResult; otherwise asks for the
 * next frame. quit() stops both.
 */
public final class CaptureDecodeHandler extends Handler {

	private static final int FRAME = 1;
	private static final int DECODED = 2;
	private static final int FAILED = 3;

	private final CaptureActivity activity;
	private final HandlerThread decodeThread;
	private final Handler decodeHandler;
	private final MultiFormatReader reader = new MultiFormatReader();
	private boolean running = true;

	public CaptureDecodeHandler(CaptureActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		super(Looper.getMainLooper());
		this.activity = activity;
		Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
		if (decodeFormats != null && !decodeFormats.isEmpty()) {
			hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		}
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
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
		if (running && CameraManager.get() != null) {
			CameraManager.get().requestPreviewFrame(decodeHandler, FRAME);
		}
	}

	private void decode(byte[] data, int width, int height) {
		Result result = null;
		try {
			BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
					new ByteLuminanceSource(data, width, height, 0, 0, width, height)));
			result = reader.decodeWithState(bitmap);
		} catch (ReaderException e) {
		} finally {
			reader.reset();
		}
		if (result != null) {
			obtainMessage(DECODED, result).sendToTarget();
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
			activity.handleDecodeResult((Result) msg.obj);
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
