/*
 * Main-thread step after ClubLoadTask: when the sync returned 0, it caches the club, shows its
 * name and displays the icon from the local file. Any other result leaves the map and views
 * untouched, and the view tag was checked before posting, not here.
 */
package com.cytanix.app.yuba.image;

import com.cytanix.util.struct.protocol.ClubInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

final class ClubUpdateTask implements Runnable {
	
	final ClubLoadTask loader;
	final int result;
	final ClubInfo info;
	
	ClubUpdateTask(ClubLoadTask loader, int result, ClubInfo info) {
		this.loader = loader;
		this.result = result;
		this.info = info;
	}
	
	@Override
	public final void run() {
		if (result == 0) {
			loader.owner.clubInfos.put(loader.clubCode, info);
			loader.view.setText(info.name);
			String url = "file:///" + loader.path;
			ImageLoader.getInstance().displayImage(url, loader.imageView, loader.owner.displayOptions);
		}
	}
}
