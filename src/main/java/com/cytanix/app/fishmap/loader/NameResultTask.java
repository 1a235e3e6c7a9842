package com.cytanix.app.fishmap.loader;

import com.cytanix.util.data.FishMapDb;
import com.cytanix.util.struct.gamedata.CardInfo;

/**
 * Runs on the main thread. It applies a fetched card to the view and cache, reports a status, and
 * writes it to three tables keyed by fishman code.
 */
final class NameResultTask implements Runnable {
	
	final NameLoadTask owner;
	final int resultCode;
	final CardInfo info;
	
	NameResultTask(NameLoadTask owner, int resultCode, CardInfo info) {
		this.owner = owner;
		this.resultCode = resultCode;
		this.info = info;
	}

	@Override
	public void run() {
		// Status stays 0 on success and on any unmatched case, such as a nonzero code other than
		// 31 with clear card fields. In that case the view keeps its old text.
		int status = 0;
		// The name is shown only when the fetch returned 0. freeze 3 takes priority over result
		// code 31.
		if (resultCode == 0 && info.expired == 0 && info.freeze == 0) {
			owner.nameView.setText(info.name);
			owner.owner.nameCache.put(owner.fishmanCode, info.name);
		} else if (info.freeze == 3) {
			status = 4;
			owner.nameView.setText("该鱼卡信息违法，已被删除");
			owner.owner.nameCache.put(owner.fishmanCode, "该鱼卡信息违法，已被删除");
		} else if (resultCode == 31) {
			owner.nameView.setText("该鱼卡已被删除");
			owner.owner.nameCache.put(owner.fishmanCode, "该鱼卡已被删除");
			status = 1;
		} else if (info.expired == 1) {
			owner.nameView.setText("该鱼卡已过期");
			owner.owner.nameCache.put(owner.fishmanCode, "该鱼卡已过期");
			status = 2;
		} else if (info.freeze == 1) {
			owner.nameView.setText("该鱼卡已被冻结");
			owner.owner.nameCache.put(owner.fishmanCode, "该鱼卡已被冻结");
			status = 3;
		} else if (info.freeze == 2) {
			owner.nameView.setText("该鱼卡已被冻结");
			owner.owner.nameCache.put(owner.fishmanCode, "该鱼卡已被冻结");
			status = 3;
		}
		// Statuses are: 0 ok, 1 for code 31, 2 expired, 3 freeze 1 or 2, and 4 freeze 3. The
		// same value goes to the listener and to all three tables.
		owner.listener.onResult(status);
		FishMapDb.updateHarvestExist(owner.owner.activity.application, owner.fishmanCode, status);
		FishMapDb.updateTreasureExist(owner.owner.activity.application, owner.fishmanCode, status);
		FishMapDb.updateFishmanFlag(owner.owner.activity.application, owner.fishmanCode, status);
	}

}
