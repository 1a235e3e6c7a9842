/*
 * Reads the external storage root path on its own thread and stores it in the activity's
 * storagePath field.
 */
package com.cytanix.util.widget.picture.imagefloder.video.radio;

import android.os.Environment;

final class StoragePathThread extends Thread {
	final MediaVideoRadioActivity context;
	
	StoragePathThread(MediaVideoRadioActivity context) {
		this.context = context;
	}
	
	@Override
	public final void run() {
		context.storagePath = Environment.getExternalStorageDirectory().getPath();
	}
}
