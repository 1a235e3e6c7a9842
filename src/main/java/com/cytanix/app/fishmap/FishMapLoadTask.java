/*
 * Syncs one net through FishMapSync and, if that returns 0, fills activity.freeNets from the
 * content provider's net table. The code is then returned to onResult, which opens the harvest
 * picker for the net on 0 and toasts otherwise. Rows come from sStatus=0 ordered by sClass
 * descending. Each row is kept only if it passes a readiness test built on the same one-hour
 * countdown the pack adapter shows.
 */
package com.cytanix.app.fishmap;

import android.content.Context;
import android.database.Cursor;

import com.cytanix.app.fishmap.sync.FishMapSync;
import com.cytanix.util.provider.tables.FishMapInfo;
import com.cytanix.util.struct.record2.LocalMap;
import com.cytanix.util.widget.utils.NetCallback;

import java.util.ArrayList;

/**
 * 装载网面板数据任务
 */
final class FishMapLoadTask implements NetCallback {
	
	final FishMapMainActivity activity;
	final LocalMap net;
	
	FishMapLoadTask(FishMapMainActivity activity, LocalMap net) {
		super();
		
		this.activity = activity;
		this.net = net;
	}
	
	@Override
	public Object request() {
		int code = new FishMapSync(activity.application).syncMap(net);
		if (code == 0) {
			Context context = activity.application;
			ArrayList<LocalMap> nets = activity.freeNets;
			// With freeNets null the provider is not queried, yet the sync code is still returned.
			if (nets != null) {
				Cursor cursor = null;
				try {
					cursor = context.getContentResolver().query(FishMapInfo.FishMapList.CONTENT_URI, null, "sStatus=0", null, "sClass desc");
					if (cursor != null && cursor.moveToFirst()) {
						do {
							LocalMap item = new LocalMap();
							item.mapCode = cursor.getLong(cursor.getColumnIndex("lMapCode"));
							item.status = cursor.getShort(cursor.getColumnIndex("sStatus"));
							item.kind = cursor.getShort(cursor.getColumnIndex("sClass"));
							item.today = cursor.getShort(cursor.getColumnIndex("sToday"));
							item.min = cursor.getShort(cursor.getColumnIndex("sMin"));
							item.girl = cursor.getShort(cursor.getColumnIndex("sGirl"));
							item.boy = cursor.getShort(cursor.getColumnIndex("sBoy"));
							item.single = cursor.getShort(cursor.getColumnIndex("sSingle"));
							item.group = cursor.getShort(cursor.getColumnIndex("sGroup"));
							item.entity = cursor.getShort(cursor.getColumnIndex("sEntity"));
							item.ticket = cursor.getShort(cursor.getColumnIndex("sTicket"));
							item.paper = cursor.getShort(cursor.getColumnIndex("sPaper"));
							item.createTime = cursor.getInt(cursor.getColumnIndex("lCreateTime"));
							item.mapperTime = cursor.getInt(cursor.getColumnIndex("lMapperTime"));
							item.left = cursor.getInt(cursor.getColumnIndex("iLeft"));
							item.longitude = cursor.getLong(cursor.getColumnIndex("Longitude"));
							item.latitude = cursor.getLong(cursor.getColumnIndex("Latitude"));
							item.speedTime = cursor.getInt(cursor.getColumnIndex("iSpeedTime"));
							// Remaining ms on the one-hour countdown, with elapsed seconds =
							// net.serverTime + (now - net.localTime) - createTime; at 0 or below
							// the hour has passed.
							long time = 3600000L - (net.serverTime - item.createTime + ((int) (System.currentTimeMillis() / 1000L) - net.localTime)) * 1000L - item.speedTime * 1000;
							// && binds tighter than ||. A row is therefore kept when kind is 0, or
							// mapperTime is 0, or when status 0, today > 0, left > 0 and a
							// finished countdown all hold together.
							if (item.kind == 0 || item.mapperTime == 0 || item.status == 0 && item.today > 0 && item.left > 0L && time <= 0L) {
								// 新手网排在最前
								if (item.kind == 0) {
									// Kind 0 rows are inserted at index 0 so they lead the list,
									// which leaves several of them in reverse cursor order.
									nets.add(0, item);
								} else {
									nets.add(item);
								}
							}
						} while (cursor.moveToNext());
					}
				} catch (Exception e) {
					String message = "Exception:" + e;
				} finally {
					if (cursor != null && !cursor.isClosed()) {
						cursor.close();
					}
				}
			}
		}
		return code;
	}
	
	@Override
	public void onResult(int what, Object object) {
		if (what == 0 && object != null)
			if (object.hashCode() == 0) {
				activity.showHarvestPick(net);
			} else {
				activity.toast("获取鱼网失败");
			}
	}

}
