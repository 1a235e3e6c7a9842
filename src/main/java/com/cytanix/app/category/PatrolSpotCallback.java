package com.cytanix.app.category;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** Reply to the user's circle info (CycleInfoLoader): its background picture (bytes under 651) tops the page. */
final class PatrolSpotCallback extends EngineCallback {

	final RankFivePersonalActivity activity;

	PatrolSpotCallback(RankFivePersonalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		byte[] picture = what == 0 && data != null ? data.getByteArray(651) : null;
		if (picture != null && picture.length > 0) {
			Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
			if (bitmap != null) {
				activity.topBgView.setImageBitmap(bitmap);
			}
		}
	}
}
