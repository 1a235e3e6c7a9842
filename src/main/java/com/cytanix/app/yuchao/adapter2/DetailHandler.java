/*
 * Reacts on the main thread to replies posted to a binder's handler, which SendGiftClickListener
 * passes to TideDataLoader. Every message first marks the binder's current item with count 1. What
 * 0 refreshes the list and shows the failure dialog. What 1 carrying a TideRecord in mode 7 sets
 * push to 1 on the matching content row, appends a participant to the current item, refreshes,
 * shows the success dialog with the amount and reports the amount to the activity.
 */
package com.cytanix.app.yuchao.adapter2;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.cytanix.app.yuchao.YuChaoSecondActivity;
import com.cytanix.util.provider.tables.YuChaoTable;
import com.cytanix.util.struct.tide.TideRecord;
import com.cytanix.util.struct.session.Participant;

import java.lang.ref.WeakReference;

public final class DetailHandler extends Handler {
	/**
	 * Held weakly so a queued message does not keep the binder, and through it the activity,
	 * alive; each message checks it before use.
	 */
	private WeakReference<DetailViewBinder> activityRef;
	
	public DetailHandler(DetailViewBinder binder) {
		activityRef = new WeakReference<DetailViewBinder>(binder);
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (this.activityRef == null || this.activityRef.get() == null) {
			return;
		}

		// Count 1 makes bindStatus show the fail badge and stops SendGiftClickListener from
		// requesting again, which only happens while count is 0. currentItem is the row bound last
		// by getView.
		if (this.activityRef.get().currentItem != null) {
			this.activityRef.get().currentItem.count = 1;
		}

		if (msg.what == 2) {
			;
		} else if (msg.what == 0) {
			if (this.activityRef.get().adapter != null) {
				this.activityRef.get().adapter.notifyDataSetChanged();
			}
			DetailViewBinder.showResultDialog(this.activityRef.get().activity, false, 0);
		} else if (msg.what == 1) {
			// The cast throws if obj is some other type; a null record or any mode other than 7
			// ends handling after the count change.
			TideRecord record = (TideRecord) msg.obj;
			if ((record != null) && (record.mode == 7)) {
				// 修改SQL的push为1
				Context context = this.activityRef.get().application;
				long tideCode = record.tideCode;
				long entityCode = record.getOrigin();
				ContentValues values = new ContentValues();
				values.put("push", 1);
				try {
					// For example, tideCode 12 and origin 34 give "tideCode = 12 and Origin = 34";
					// if the update throws, the screen is still updated below.
					String where = "tideCode = " + tideCode + " and Origin = " + entityCode;
					Uri uri = YuChaoTable.YuChaoContent.CONTENT_URI;
					context.getContentResolver().update(uri, values, where, null);
				} catch (Exception e) {
					String info = "Exception:" + e;
				}
				if ((this.activityRef.get().currentItem != null)
						&& (this.activityRef.get().currentItem.items != null)) {
					// Participant fields carry other values here: name holds the record's date
					// text, which getView formats as a relative time, and role holds the amount
					// shown in grams.
					Participant p = new Participant();
					p.userId = record.getPlayerCode();
					p.name = record.getDateText();
					p.role = record.amount;
					p.level = 1;
					this.activityRef.get().currentItem.items.add(p);
					if (this.activityRef.get().adapter != null) {
						this.activityRef.get().adapter.notifyDataSetChanged();
					}
				}
				DetailViewBinder.showResultDialog(this.activityRef.get().activity, true, record.amount);
				// The cast throws unless the activity is a YuChaoSecondActivity; that is caught
				// after the dialog is already shown.
				try {
					((YuChaoSecondActivity) this.activityRef.get().activity).addFish(record.mode, record.amount);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
}
