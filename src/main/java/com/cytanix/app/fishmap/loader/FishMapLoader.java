/*
 * Holds the activity, one map code and a caller-owned list of EntityInfo, and queues tasks that
 * fill that list or report results. Tasks read code and items from this object and append to items
 * from request(); checkCode also sets hasAdded. Call clearItems before a reload to avoid duplicate
 * entries.
 */
package com.cytanix.app.fishmap.loader;

import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.struct.gamedata.CardInfo;
import com.cytanix.util.widget.utils.NetCallback;
import com.cytanix.util.yuyou.LongCallback;

import java.util.ArrayList;

public final class FishMapLoader {

	/**
	 * Set only by CheckCodeTask and never reset by this class.
	 */
	boolean hasAdded = false;
	
	CytanixActivity activity;
	
	long code;
	
	/**
	 * Shared with the caller; tasks append to it, and only clearItems empties it.
	 */
	ArrayList<EntityInfo> items;
	
	public FishMapLoader(CytanixActivity activity, long code, ArrayList<EntityInfo> items) {
		this.activity = activity;
		this.code = code;
		this.items = items;
	}
	
	/** 添加鱼网数据 **/
	public final void addCurrentItem() {
		EntityInfo entity = new EntityInfo();
		entity.code = code;
		// Same 65000 cap that CheckCodeTask and CodeListTask give their entries.
		entity.maxCount = 65000;
		items.add(entity);
	}
	
	/** 装卡 **/
	public final void submitRecord(long netCode, long cardCode, CardInfo info, final ResultCallback listener) {
		NetCallback callback = new SubmitRecordTask(this, cardCode, netCode, info, listener);
		activity.startNet(2, callback);
	}
	
	/** 是否下过网 **/
	public final void checkCode(long code, final ResultCallback callback) {
		NetCallback netCallback = new CheckCodeTask(this, code, callback);
		// The parameter code is the one searched for, while the list searched is loaded for the
		// field code.
		activity.startNet(0, netCallback);
	}
	
	/** 获取鱼网列表 **/
	public final void loadCodes(LongCallback listener) {
		NetCallback callback = new CodeListTask(this, listener);
		activity.startNet(0, callback);
	}
	
	/** 清空鱼网列表 **/
	public final void clearItems() {
		// Null check lets a loader built with a null list be cleared without error.
		if (items != null) items.clear();
	}

	/** 获取收获记录 **/
	public final void loadHarvests(LongCallback listener) {
		NetCallback callback = new HarvestListTask(this, listener);
		activity.startNet(0, callback);
	}
	
}
