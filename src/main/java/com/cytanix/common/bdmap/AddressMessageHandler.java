/*
 * Applies reverse-geocoded addresses, posted by a background task, to the fragment: it shows the
 * address text and forwards the stage, coordinates and address to the fragment's host.
 */
package com.cytanix.common.bdmap;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class AddressMessageHandler extends Handler {
	
	final ChatAMapFragement fragment;

	AddressMessageHandler(ChatAMapFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 1:
			this.fragment.address = (String) msg.obj;
			this.fragment.addressText.setText(this.fragment.address);
			this.fragment.addressText.setVisibility(View.VISIBLE);
			this.fragment.host.setStage(1);
			// The coordinates come from the fragment's current fields, not from the message.
			this.fragment.host.setCoordinates(this.fragment.latitude, this.fragment.longitude);
			this.fragment.host.setAddress(this.fragment.address);
			break;
		}
	}
}
