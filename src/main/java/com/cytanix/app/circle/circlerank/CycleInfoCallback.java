package com.cytanix.app.circle.circlerank;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Answer to the circle info request: shows the user's background picture (bytes under 651). */
final class CycleInfoCallback extends EngineCallback {

	final PersonActivity activity;

	CycleInfoCallback(PersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		byte[] picture = data.getByteArray(651);
		if (picture != null && picture.length > 0) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
			if (bitmap != null) {
				activity.bgView.setImageBitmap(bitmap);
			}
		}
	}
}
