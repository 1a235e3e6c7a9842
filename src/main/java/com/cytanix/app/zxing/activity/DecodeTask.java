package com.cytanix.app.zxing.activity;

import android.os.AsyncTask;

import cn.cytanix.nemo.util.ToastUtil;

import com.cytanix.util.yujing.YujingDecoder;
import com.google.zxing.Result;

/**
 * Reads the code in the album picture (the scanner's photoPath) off the main thread, the middle
 * of the picture first, then the whole of it; a code found goes to onDecode, none is told.
 */
final class DecodeTask extends AsyncTask<Void, Void, DecodeResult> {

	private final CaptureActivity activity;

	DecodeTask(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	protected DecodeResult doInBackground(Void... params) {
		YujingDecoder decoder = new YujingDecoder(activity);
		Result result = decoder.decodePath(activity.photoPath, 0.125f);
		if (result == null) {
			result = decoder.decodePath(activity.photoPath, 0);
		}
		return result == null ? null : new DecodeResult(result.getText());
	}

	@Override
	protected void onPostExecute(DecodeResult result) {
		if (activity.isFinishing()) {
			return;
		}
		if (result == null) {
			ToastUtil.toast("解析失败");
		} else {
			activity.onDecode(result);
		}
	}
}
