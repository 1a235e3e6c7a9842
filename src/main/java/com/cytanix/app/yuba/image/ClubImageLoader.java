/*
 * Finds a club's display name and icon for a text view and an image view. It tries an in-memory
 * map first, then the local database, and last a network sync on one worker thread. The worker,
 * ClubLoadTask, hands its result to ClubUpdateTask through the main-looper handler, and that task
 * fills the map and the views. The map, handler and display options are package-visible for those
 * tasks. Views are tagged with the club code so a late result can be matched to its view.
 */
package com.cytanix.app.yuba.image;

import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuba.msg.ClubSync;
import com.cytanix.common.app.AppStorage;
import com.cytanix.util.data.ClubDao;
import com.cytanix.util.struct.protocol.ClubInfo;
import com.cytanix.util.widget.utils.AppCore;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Shows club names and icons, caching them and fetching missing ones on a background thread. */
public final class ClubImageLoader {
	
	CytanixActivity activity;
	/**
	 * Keyed by club code; filled by loadImage after a database hit and by ClubUpdateTask after a
	 * successful sync.
	 */
	HashMap<Long, ClubInfo> clubInfos;
	Handler handler;
	private ExecutorService executor;
	DisplayImageOptions displayOptions;
	private AppCore context;
	
	public ClubImageLoader(CytanixActivity activity) {
		this.activity = activity;
		this.clubInfos = new HashMap<Long, ClubInfo>();
		// One worker thread, so syncs run one at a time in submission order; the thread stays
		// alive until release.
		this.executor = Executors.newFixedThreadPool(1);
		this.displayOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_club_default)
				.showImageOnFail(R.drawable.ic_club_default).cacheInMemory().build();
		// Bound to the main looper so results from the worker thread can touch views.
		this.handler = new Handler(activity.getMainLooper());
	}
	
	/**
	 * Leaves the map, executor, handler and activity null, so only getClubName and release fit an
	 * instance made this way.
	 */
	public ClubImageLoader(AppCore context) {
		this.context = context;
	}
	
	/**
	 * Blocks the calling thread on a sync, then falls back to the database if the sync left no
	 * name. With neither, it returns the code plus a fixed suffix, e.g. 42 gives "42的鱼吧".
	 */
	public final String getClubName(long clubCode) {
		ClubInfo info = new ClubInfo();
		info.createCode = clubCode;
		ClubSync sync = new ClubSync(context);
		sync.syncClubMembers(info);
		if (TextUtils.isEmpty(info.name)) {
			ClubDao.loadClubInfo(context, info);
		}
		return TextUtils.isEmpty(info.name) ? clubCode + "的鱼吧" : info.name;
	}
	
	/**
	 * Interrupts the worker and drops queued syncs; later submits are rejected, so call this last.
	 * The ImageLoader caches belong to the shared singleton, so every image user loses them.
	 */
	public final void release() {
		if (executor != null) {
			executor.shutdownNow();
		}
		if (clubInfos != null) {
			clubInfos.clear();
		}
		ImageLoader.getInstance().clearDiscCache();
		ImageLoader.getInstance().clearMemoryCache();
	}
	
	public final void loadImage(TextView textView, ImageView image, long clubCode) {
		// The tags let ClubLoadTask check, when its sync ends, that the text view still shows this
		// club.
		textView.setTag(clubCode);
		image.setTag(clubCode);
		
		ClubInfo info = clubInfos.get(clubCode);
		String path = AppStorage.getFishBarPath(activity.application.getAccountCode(), clubCode);
		
		if (info == null) {
			info = new ClubInfo();
			info.createCode = clubCode;
			
			// A cache miss reads the database on the calling thread; a stored name is cached and
			// shown at once, with the icon read from the per-account local file.
			ClubDao.loadClubInfo(activity.application, info);
			
			File file = new File(path);
			if (!TextUtils.isEmpty(info.name)) {
				clubInfos.put(clubCode, info);
				
				textView.setText(info.name);
				String url = "file:///" + path;
				ImageLoader.getInstance().displayImage(url, image, displayOptions);
			} else {
				// No stored name: sync in the background; the views keep their current content
				// until ClubUpdateTask runs.
				executor.submit(new ClubLoadTask(this, clubCode, textView, path, image));
			}
		} else {
			textView.setText(info.name);
			String url = "file:///" + path;
			ImageLoader.getInstance().displayImage(url, image, displayOptions);
		}
	}
}
