/*
 * Runnable that asks the host activity's map view to save a screenshot into the activity's
 * directory, but only when the map fragment exists, is visible and nothing exists yet at filePath.
 */
package com.cytanix.util.chat.locate;

import java.io.File;

final class MapFileFetchTask implements Runnable {

	final LocateClickListener host;
	final String filePath;
	final long codeA;
	final long codeB;

	MapFileFetchTask(LocateClickListener host, String filePath, long codeA, long codeB) {
		super();
		this.host = host;
		this.filePath = filePath;
		this.codeA = codeA;
		this.codeB = codeB;
	}

	@Override
	public void run() {
		// The screenshot name is codeA and codeB joined as decimal text, so 12 and 34 give "1234".
		if(this.host.activity.aMapFragment != null &&
				this.host.activity.aMapFragment.isVisible() &&
						!new File(this.filePath).exists())
			this.host.activity.aMapFragment.mapView.takeScreenShot(this.host.activity.dir, codeA + "" + codeB);
	}

}
