/*
 * Loads the rods shown by RodPopupDialog off the main thread. It first reads the account's pool
 * row for two time values and turns them into a clock for a second query on rods. It then keeps
 * rows that pass the bit, durability, link and level checks, taking each lCode at most once. On
 * the main thread, a non-empty result goes to the dialog's adapter; anything else closes the
 * dialog.
 */
package com.cytanix.app.yutang.helper;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import com.cytanix.util.provider.tables.Fish;
import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.struct.game.RoomData;
import com.cytanix.util.widget.utils.AppCore;

import java.util.ArrayList;

public final class RodLoadTask extends AsyncTask<Void, Void, ArrayList<Grade>> {

	final RodPopupDialog dialog;
	
	public RodLoadTask(RodPopupDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected final ArrayList<Grade> doInBackground(Void... params) {
		Cursor cursor = null;
		try {
			try {
				RoomData roomData = new RoomData();
				roomData.tail = ((AppCore) this.dialog.activity.getApplicationContext()).getAccountCode();
				String selections = "lPoolCode=" + roomData.tail;
				Cursor poolCursor = null;
				try {
					poolCursor = this.dialog.activity.getContentResolver().query(Fish.PlayerPool.CONTENT_URI, null, selections, null, null);
					if (poolCursor != null && poolCursor.getCount() > 0) {
						poolCursor.moveToFirst();
						roomData.headerBytes = poolCursor.getBlob(poolCursor.getColumnIndex("mDevice"));
						roomData.stateBytes = poolCursor.getBlob(poolCursor.getColumnIndex("mRecord"));
						roomData.infoBytes = poolCursor.getBlob(poolCursor.getColumnIndex("mPool"));
						roomData.entryBytes = poolCursor.getBlob(poolCursor.getColumnIndex("mPole"));
						roomData.version = poolCursor.getInt(poolCursor.getColumnIndex("iUpdateTime"));
						roomData.flags = poolCursor.getInt(poolCursor.getColumnIndex("iMessageTime"));
						roomData.capacity = poolCursor.getInt(poolCursor.getColumnIndex("iRobBombTime"));
						roomData.total = poolCursor.getInt(poolCursor.getColumnIndex("iGameStartTime"));
						roomData.size = poolCursor.getInt(poolCursor.getColumnIndex("iServiceTime"));
						roomData.kind = poolCursor.getInt(poolCursor.getColumnIndex("iStartTime"));
					}
				} catch (Exception e) {
				} finally {
					if (poolCursor != null && !poolCursor.isClosed()) {
						poolCursor.close();
					}
				}

				// Uses iServiceTime minus iStartTime from the pool row as an offset on the device
				// clock in seconds. With now 1000, iStartTime 900 and iServiceTime 950, it gives
				// 1050. If no pool row was read, RoomData's own defaults are used.
				int time = (int) (System.currentTimeMillis() / 1000) - roomData.kind + roomData.size;
				// Keeps rods with durability left or at level 20 that are in status 0 or 2, or in
				// status -2 once more than iRepairTime seconds have passed since iFishTime; the
				// highest level comes first.
				selections = "(iLife > iWeight or iLevel = 20) and ((iStatus = 0 or iStatus = 2) or (iStatus = -2 and ( "
						+ time + "-iFishTime ) >iRepairTime))";
				cursor = this.dialog.activity.getContentResolver().query(Fish.RecordPod.CONTENT_URI, null, selections, null, "iLevel desc ");
			} catch (Exception e) {
			}

			// Any query failure above is swallowed and leaves cursor null, which ends in a null
			// result.
			ArrayList<Grade> rodList = new ArrayList<Grade>();
			if (cursor != null && cursor.getCount() > 0) {
				// Holds serial numbers already added, so a repeated lCode is taken only once.
				ArrayList<Long> sameLevelRodList = new ArrayList<Long>();
				cursor.moveToFirst();
				do {
					Grade rod = new Grade();
					rod.serialNo = cursor.getLong(cursor.getColumnIndex("lCode"));
					rod.level = cursor.getInt(cursor.getColumnIndex("iCTRL"));
					rod.tierCode = cursor.getInt(cursor.getColumnIndex("iCursor"));
					rod.score = cursor.getInt(cursor.getColumnIndex("iWeight"));
					rod.streak = cursor.getInt(cursor.getColumnIndex("iLife"));
					rod.rank = cursor.getInt(cursor.getColumnIndex("iFishTime"));
					rod.bonus = cursor.getInt(cursor.getColumnIndex("iPodTime"));
					rod.expire = cursor.getLong(cursor.getColumnIndex("lRobber"));
					rod.seed = cursor.getLong(cursor.getColumnIndex("lLink"));
					rod.lossCount = cursor.getInt(cursor.getColumnIndex("iStatus"));
					rod.drawCount = cursor.getInt(cursor.getColumnIndex("iReceive"));
					rod.assistCount = cursor.getInt(cursor.getColumnIndex("iLevel"));
					rod.killCount = cursor.getInt(cursor.getColumnIndex("iRob"));
					rod.count = cursor.getInt(cursor.getColumnIndex("iCtrl2"));
					
					// keep usable rods only, dropping duplicates and levels above the pool's limit
					boolean valuable = false;
					// Bit 2 of iCTRL must be clear. Then either bit 3 is clear and iWeight is
					// below iLife, or bit 3 is set and lLink equals the dialog's linkCode; for
					// example, iCTRL 8 only passes with a matching link.
					if (((rod.level >> 2) & 0x01) == 0
							&& ((((rod.level >> 3) & 0x01) != 1 && rod.score < rod.streak)
							|| (rod.seed == this.dialog.linkCode && ((rod.level >> 3) & 0x01) == 1))) {

						// Limits 4 and 5 allow levels up to the limit plus 14, 15 and 21, and 6
						// and 7 also allow 20; any other limit lets every level through. With
						// limit 5, level 6 is dropped and level 14 kept.
						switch (this.dialog.maxRodLevel) {
						case 4:
						case 5:
							if (rod.assistCount <= this.dialog.maxRodLevel
									|| rod.assistCount == 14
									|| rod.assistCount == 15
									|| rod.assistCount == 21) {
								valuable = true;
							}
							break;
						case 6:
						case 7:
							if (rod.assistCount <= this.dialog.maxRodLevel
									|| rod.assistCount == 14
									|| rod.assistCount == 15
									|| rod.assistCount == 21
									|| rod.assistCount == 20) {
								valuable = true;
							}
							break;
						default:
							valuable = true;
							break;
						}
						if (!sameLevelRodList.contains(rod.serialNo) && valuable) {
							rodList.add(rod);
							sameLevelRodList.add(rod.serialNo);
						}
					}
				} while (cursor.moveToNext());
				sameLevelRodList.clear();
			} else {
				// An empty or missing cursor gives null, not an empty list; onPostExecute treats
				// both the same.
				rodList = null;
			}
			return rodList;
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
	}

	@Override
	protected final void onPostExecute(ArrayList<Grade> result) {
		if (result != null && result.size() > 0) {
			this.dialog.centerLayout.setVisibility(View.VISIBLE);
			this.dialog.rodAdapter.setItems(result);
		} else {
			this.dialog.dismiss();
		}
	}
}
