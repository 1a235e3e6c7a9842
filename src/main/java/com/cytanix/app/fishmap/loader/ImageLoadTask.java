/*
 * Loads a card's name and status and shows its image file in a row. It checks the local card data
 * first and falls back to FishMapSync. A local hit with an existing file posts TextUpdateTask to
 * the main thread, and a sync result posts StatusUpdateTask, but only if the text view's tag still
 * holds this fish id.
 */
package com.cytanix.app.fishmap.loader;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.fishmap.sync.FishMapSync;
import com.cytanix.util.data.CardHelper;
import com.cytanix.util.struct.gamedata.CardInfo;
import com.cytanix.util.yuyou.IntCallback;

import java.io.File;

final class ImageLoadTask implements Runnable {
	final FishmanNameLoader owner;
	final ImageView imageView;
	final TextView textView;
	final String filePath;
	final long userId;
	final long fishId;
	final IntCallback listener;

	/**
	 * anyId is stored as fishId and myId as userId.
	 */
	ImageLoadTask(FishmanNameLoader owner, String filePath, long anyId, TextView textView, ImageView imageView, long myId,
			IntCallback listener) {
		this.owner = owner;
		this.fishId = anyId;
		this.imageView = imageView;
		this.textView = textView;
		this.filePath = filePath;
		this.userId = myId;
		this.listener = listener;
	}

	@Override
	public void run() {
		CardInfo cardInfo = new CardInfo();
		File f = new File(filePath);
		boolean hasTicket = CardHelper.queryTicketCard(owner.activity.application, fishId, cardInfo);
		// The local path needs both the card record and the image file; if either is missing, the
		// card is fetched through FishMapSync.
		if (hasTicket && f.exists()) {
			Handler handler = new Handler(owner.activity.getMainLooper());
			handler.post(new TextUpdateTask(this, cardInfo));
		} else {
			FishMapSync sync = new FishMapSync(owner.activity.application);
			int state = sync.loadTicketCard(userId, fishId, cardInfo);

			// Only update the row if the view still shows this card
			Object ob = textView.getTag();
			// When the tag does not match, nothing is posted, so neither the listener nor the
			// database is updated.
			if (ob != null && ob instanceof Long && fishId == ((Long) ob).longValue()) {
				Handler handler = new Handler(owner.activity.getMainLooper());
				handler.post(new StatusUpdateTask(this, state, cardInfo));
			}
		}
	}
}
