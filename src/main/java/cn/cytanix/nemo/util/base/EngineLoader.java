package cn.cytanix.nemo.util.base;

import cn.cytanix.nemo.logic.transmit.LogicCallback;
import cn.cytanix.nemo.logic.transmit.Transmiter;
import cn.cytanix.nemo.util.LoadingWindow;
import cn.cytanix.nemo.util.transmit.CytanixMap;
import cn.cytanix.nemo.util.transmit.IResponseCallback;

/**
 * Sends an instruction (module * 65536 + offset) with its parameter map to the engine. The
 * loading mode is one of BaseActivity.SHOW_*; a shown loading window is closed by the callback's
 * callbackFinish (EngineCallback). The callback is a LogicCallback, an IResponseCallback or null.
 * Replies to commands sent before reset() are dropped.
 */
public class EngineLoader {

	private int mGeneration;

	public void submit(int loadingMode, int ins, CytanixMap params, Object callback) {
		submit(loadingMode, null, ins, params, callback);
	}

	public void submit(int loadingMode, String loadingText, int ins, CytanixMap params, Object callback) {
		LogicCallback target;
		if (callback instanceof LogicCallback) {
			target = (LogicCallback) callback;
		} else if (callback instanceof IResponseCallback) {
			final IResponseCallback response = (IResponseCallback) callback;
			target = new EngineCallback() {
				@Override
				public void callbackProcess(int what, CytanixMap data) {
					response.response(data);
				}
			};
		} else {
			target = new EngineCallback() {
				@Override
				public void callbackProcess(int what, CytanixMap data) {
				}
			};
		}
		Transmiter transmiter = BaseApp.getApplication().getTransmiter();
		if (transmiter == null) {
			return;
		}
		if (loadingMode != BaseActivity.SHOW_NO_LOADING) {
			LoadingWindow.getInstance().showLoading(loadingMode, loadingText);
		}
		byte[] bytes = params == null ? new byte[0] : params.toByteArray();
		transmiter.engineCmd(new Pending(target, mGeneration), ins, BaseApp.getApplication().getAccountCode(), 0, 0,
				bytes, bytes.length);
	}

	public void reset() {
		mGeneration++;
	}

	/** Hands the engine's reply on to the caller's callback unless reset() came in between. */
	private class Pending extends LogicCallback {
		private final LogicCallback mTarget;
		private final int mSentGeneration;

		Pending(LogicCallback target, int generation) {
			super(true);
			mTarget = target;
			mSentGeneration = generation;
		}

		@Override
		public void engineCallBack(int type, int dealResult, long accountCode, int length, byte[] buffer, int size) {
			if (mSentGeneration == mGeneration) {
				mTarget.engineCallBack(type, dealResult, accountCode, length, buffer, size);
			} else {
				mTarget.callbackFinish();
			}
		}

		@Override
		public void callbackStart(int type, int result) {
		}

		@Override
		public void callbackProcess(int result, CytanixMap data) {
		}

		@Override
		public void callbackFinish() {
		}
	}
}
