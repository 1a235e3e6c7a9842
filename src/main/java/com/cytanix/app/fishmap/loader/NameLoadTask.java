/*
 * Runs on the loader's worker thread to resolve one fishman's display name. It reads the card from
 * local storage, and fetches it through FishMapSync when that card or the head thumbnail file is
 * missing. Either way, the view update is posted to the main looper, as Android views must be
 * updated on the main thread.
 */
package com.cytanix.app.fishmap.loader;

import android.os.Handler;
import android.widget.TextView;

import com.cytanix.common.app.AppStorage;
import com.cytanix.util.data.CardHelper;
import com.cytanix.util.struct.gamedata.CardInfo;
import com.cytanix.app.fishmap.sync.FishMapSync;
import com.cytanix.util.yuyou.IntCallback;

import java.io.File;

final class NameLoadTask implements Runnable {
	
	final FishmanNameLoader owner;
	final long fishmanCode;
	final TextView nameView;
	/**
	 * Holds the ticket code passed to loadName, which becomes the first argument of
	 * loadTicketCard.
	 */
	final long fishId;
	final IntCallback listener;
	
	NameLoadTask(FishmanNameLoader owner, long fishmanCode, TextView nameView, long fishId, IntCallback listener) {
		this.owner = owner;
		this.fishmanCode = fishmanCode;
		this.nameView = nameView;
		this.fishId = fishId;
		this.listener = listener;
	}

	@Override
	public void run() {
		final CardInfo card = new CardInfo();
		String path = AppStorage.getEntityThumbPath(owner.activity.application, fishmanCode);
		File headFile = new File(path);
		// A missing thumbnail forces a fetch even when the card itself is stored locally.
		if (!CardHelper.queryTicketCard(owner.activity.application, fishmanCode, card) || !headFile.exists()) {
			int resultCode = new FishMapSync(owner.activity.application).loadTicketCard(fishId, fishmanCode, card);
			Object tag = nameView.getTag();
			// If the view has since been tagged with another fishman, the fetched result is
			// dropped: no text, cache entry, listener call or status update happens.
			if (tag != null && tag instanceof Long) {
				if (fishmanCode == (Long) tag) { //判断是否还是同一个子项
					new Handler(owner.activity.getMainLooper()).post(new NameResultTask(this, resultCode, card));
				}
			}
		} else {
			// freeze 3 is checked before expiry, and freeze values 1 and 2 share the same text.
			// Combinations that match no branch leave the view and cache unchanged. This local
			// path never calls the listener.
			new Handler(owner.activity.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
			if (card.expired == 0 && card.freeze == 0) {
				nameView.setText(card.name);
				owner.nameCache.put(fishmanCode, card.name);
			} else if (card.freeze == 3) {
				nameView.setText("该鱼卡信息违法，已被删除");
				owner.nameCache.put(fishmanCode, "该鱼卡信息违法，已被删除");
			} else if (card.expired == 1) {
				nameView.setText("该鱼卡已过期");
				owner.nameCache.put(fishmanCode, "该鱼卡已过期");
			} else if (card.freeze == 1) {
				nameView.setText("该鱼卡已被冻结");
				owner.nameCache.put(fishmanCode, "该鱼卡已被冻结");
			} else if (card.freeze == 2) {
				nameView.setText("该鱼卡已被冻结");
				owner.nameCache.put(fishmanCode, "该鱼卡已被冻结");
			}
			}
			});
		}
	}

}
