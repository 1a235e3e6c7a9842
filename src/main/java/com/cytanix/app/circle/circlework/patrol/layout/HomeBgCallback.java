package com.cytanix.app.circle.circlework.patrol.layout;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import cn.cytanix.nemo.util.base.EngineCallback;
import cn.cytanix.nemo.util.transmit.CytanixMap;

/** The home's data arrived: its picture (bytes under 264, as attachments carry them) becomes the cell's background. */
final class HomeBgCallback extends EngineCallback {

	final GirdPaperLayout layout;
	final ImageView imageView;

	HomeBgCallback(GirdPaperLayout layout, ImageView imageView) {
		this.layout = layout;
		this.imageView = imageView;
	}

	@Override
	public void callbackProcess(int what, CytanixMap data) {
		if (what != 0 || data == null) {
			return;
		}
		byte[] picture = data.getByteArray(264);
		if (picture != null && picture.length > 0) {
			imageView.setImageBitmap(BitmapFactory.decodeByteArray(picture, 0, picture.length));
		}
	}
}
