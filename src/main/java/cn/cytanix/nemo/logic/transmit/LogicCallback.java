package cn.cytanix.nemo.logic.transmit;

import android.os.Handler;
import android.os.Looper;

import cn.cytanix.nemo.util.transmit.CytanixMap;

/**
 * Receives one engine command's reply. The engine calls engineCallBack on its own thread; the
 * reply is parsed and delivered as callbackStart(type, result), callbackProcess(result, map or
 * null), callbackFinish(): on the thread that built the callback (its Looper, else the main
 * one), or directly on the engine's thread when built with noLooper.
 */
public abstract class LogicCallback {

	private final Handler mHandler;

	public LogicCallback() {
		this(false);
	}

	public LogicCallback(boolean noLooper) {
		if (noLooper) {
			mHandler = null;
		} else {
			Looper looper = Looper.myLooper();
			mHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
		}
	}

	public abstract void callbackStart(int type, int result);

	public abstract void callbackProcess(int result, CytanixMap data);

	public abstract void callbackFinish();

	/** The engine's reply; same signature as CytanixJni.engineCallBack. */
	public void engineCallBack(final int type, final int dealResult, long accountCode, int length, byte[] buffer, int size) {
		final CytanixMap map = buffer == null ? null : new CytanixMap(buffer, 0, Math.min(size, buffer.length));
		Runnable deliver = new Runnable() {
			@Override
			public void run() {
				callbackStart(type, dealResult);
				callbackProcess(dealResult, map);
				callbackFinish();
			}
		};
		if (mHandler == null) {
			deliver.run();
		} else {
			mHandler.post(deliver);
		}
	}
}
