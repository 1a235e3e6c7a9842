package com.cytanix.app.facework;

import android.view.View;

final class CloseChatClickListener implements View.OnClickListener {

	final FaceChatsActivity activity;
	
	CloseChatClickListener(FaceChatsActivity host) {
		this.activity = host;
	}
	
	@Override
	public final void onClick(View v) {
		// Clears the map's markers before the dialog closes.
		activity.mapView.clearMarkers();
		activity.faceDialog.dismiss();
	}	
	
}
