/*
 * Builds one background task per public call and queues it with activity.startNet, passing 2 for
 * fetches and 0 for refreshes. The tasks reach back into this object for the activity, the running
 * date labels and cache, so one loader should serve one screen's lists.
 */
package com.cytanix.app.fishmap.loader;

import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.struct.record2.FishmanRecord;
import com.cytanix.util.struct.record2.HarvestRecord;
import com.cytanix.util.struct.record2.LocalFish;
import com.cytanix.util.widget.utils.NetCallback;
import com.cytanix.util.yuyou.LongCallback;
import com.cytanix.util.yuyou.VoidCallback;

import java.util.ArrayList;

/**
 * Each fetch replaces the caller's list with the rows it read, on the main thread and only on
 * success; each refresh clears only cache.
 */
public final class FishMapDataLoader {

	/**
	 * Last harvest date label seen by FetchHarvestTask; starting empty means the first row read is
	 * always flagged, and no method here resets it.
	 */
	String harvestDate = "";
	
	/**
	 * Last treasure date string seen by FetchTreasureTask, kept across fetches the same way.
	 */
	String treasureDate = "";
	
	/**
	 * Cleared at the start of each refresh, before its task is queued.
	 */
	ArrayList cache = new ArrayList();
	
	CytanixActivity activity;
	
	public FishMapDataLoader(CytanixActivity activity) {
		this.activity = activity;
	}
	
	/** 获取收获 **/
	public final void fetchHarvests(ArrayList<LocalFish> list, ResultCallback2 listener) {
		// A fresh MapCoord each time; the task passes it to the sync and then hands it back to the
		// listener.
		MapCoord holder = new MapCoord();
		NetCallback callback = new FetchHarvestTask(this, holder, list, listener);
		activity.startNet(2, callback);
	}
	
	/** 刷新收获 **/
	public final void refreshHarvests(ArrayList<LocalFish> list, LongCallback listener) {
		cache.clear();
		NetCallback callback = new HarvestLoadTask(this, list, listener);
		activity.startNet(0, callback);
	}
	
	/** 获取收藏宝藏 **/
	public final void fetchTreasures(ArrayList<HarvestRecord> list, VoidCallback listener) {
		NetCallback callback = new FetchTreasureTask(this, list, listener);
		activity.startNet(2, callback);
	}
	
	/** 刷新收藏宝藏 **/
	public final void refreshTreasures(ArrayList<HarvestRecord> list, LongCallback listener) {
		cache.clear();
		NetCallback callback = new TreasureLoadTask(this, list, listener);
		activity.startNet(0, callback);
	}
	
	/** 获取鱼民光点 **/
	public final void fetchSpots(ArrayList<FishmanRecord> list, VoidCallback listener) {
		NetCallback callback = new FishmanFirstLoadTask(this, list, listener);
		activity.startNet(2, callback);
	}
	
	/** 刷新鱼民光点 **/
	public final void refreshSpots(ArrayList<FishmanRecord> list, LongCallback listener) {
		cache.clear();
		NetCallback callback = new FishmanLoadTask(this, list, listener);
		activity.startNet(0, callback);
	}
	
}
