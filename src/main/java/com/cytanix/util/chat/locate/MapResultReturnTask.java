/*
 * Runnable that returns a picked location to the calling screen. It packs the coordinates,
 * address, map type and file path into an Intent, sets it as the RESULT_OK result, hides the
 * loading indicator and finishes the activity.
 */
package com.cytanix.util.chat.locate;

import android.app.Activity;
import android.content.Intent;

final class MapResultReturnTask implements Runnable {

	final LocateClickListener host;
	final long mapX;
	final long mapY;
	final String filePath;

	MapResultReturnTask(LocateClickListener host, long mapX, long mapY, String filePath) {
		super();
		this.host = host;
		this.mapX = mapX;
		this.mapY = mapY;
		this.filePath = filePath;
	}

	@Override
	public void run() {
		Intent intent = new Intent();
		// The "map_filename" extra is a single space; the file location travels in the "path"
		// extra.
		intent.putExtra("map_filename", " ");
		intent.putExtra("mx", mapX);
		intent.putExtra("my", mapY);
		intent.putExtra("addressName", this.host.activity.address);
		intent.putExtra("mapType", this.host.activity.locateType);
		intent.putExtra("path", filePath);
		String zoom = "zoom:" + this.host.activity.zoom;
		// setResult runs before finish() so the result is attached when the activity closes.
		this.host.activity.setResult(Activity.RESULT_OK,intent);
		this.host.activity.hideLoading();
		this.host.activity.finish();
	}



}
