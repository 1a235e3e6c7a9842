package com.cytanix.app.circle.circlework.patrol.gird;

import android.content.Context;

import com.amap.api.maps.model.LatLng;

import com.cytanix.app.net.data.AddressLoader;
import com.cytanix.app.widgets.dialog.ConfirmDialog;

/** A landmark's address (its place in millionths of a degree). */
public class PatrolDetailDialog {

	final Context context;

	public PatrolDetailDialog(Context context) {
		this.context = context;
	}

	public void show(long entityCode, long latitude, long longitude) {
		ConfirmDialog dialog = new ConfirmDialog(context, 0);
		dialog.setTitle("地标");
		dialog.getMessageView().setVisibility(android.view.View.VISIBLE);
		AddressLoader.getInstance().loadAddress(dialog.getMessageView(), new LatLng(latitude / 1E06, longitude / 1E06));
	}
}
