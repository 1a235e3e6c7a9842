/*
 * One tide record as filled by TideRecordReader, which must set player, lentity and origin before
 * any method here runs. The methods re-pack those decoded parts with TideCodes to build insert and
 * update rows, format the date, and add the amount into a CatchSummary chosen by mode. The packed
 * player code and the origin code drive both the unread check and the summing rule.
 */
package com.cytanix.util.struct.tide;

import android.content.ContentValues;

import com.cytanix.util.data.YuChaoDao;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.widget.utils.AppCore;

import java.io.Serializable;
import java.text.ParseException;

/**
 * 潮的结构
 */
public final class TideRecord implements Serializable{
	
	/** mode 的取值 */
	public static int TYPE_FISH = 0x7;			//0111 游鱼
	public static int TYPE_POKER = 0x0;			//0000 扑克
	public static int TYPE_WIND = 0x1;			//0001 风
	public static int TYPE_WATER = 0x2;			//0010 水
	public static int TYPE_BAIT= 0x3;			//0011 饵
	public static int TYPE_GLUE = 0x4;			//0100 胶
	public static int TYPE_STRING = 0x5;		//0101 线
	public static int TYPE_LEATHER = 8; // 皮革
	
	/**
	 * Mode 6 has an empty branch in addAmountTo, so such records only affect the earliest-time
	 * tracking.
	 */
	public static int TYPE_UNKNOWN = 0x6;		//0110 未知
	
	public long tideCode;
	private final String tableName = "RecordTideTide";
	
	public long playerRaw;
	public long lentityRaw;
	public long extraCode;
	public short deleted;
	public short type;
	public int amount;
	public short flagA;
	public short flagB;
	public short isMystery;
	public short level;
	public short mode;
	public int dateValue;
	
	public PlayerCode lentity;
	public PlayerCode player;	//	钓家
	
	public OriginCode origin;	//	来源
	
	/**
	 * Same value that toContentValues stores as playerCode and that addAmountTo compares with
	 * saltCode.
	 */
	public final long getPlayerCode() {
		return TideCodes.packCode(player.sequence, player.slot, player.rowIndex);
	}
	
	/**整个记录的来源端*/
	public final long getOrigin() {
		// Combines origin parts with player.colIndex; toContentValues, toUpdateValues and
		// addAmountTo repeat this expression inline.
		return TideCodes.packCode(origin.count, origin.kind, player.colIndex);
	}
	
	public final ContentValues toContentValues(AppCore app) {
		ContentValues values = new ContentValues();
		values.put("tideCode", tideCode);
		long player = TideCodes.packCode(this.player.sequence, this.player.slot, this.player.rowIndex);
		values.put("playerCode", player);
		values.put("type", type);
		values.put("isMystery", isMystery);
		values.put("amount", amount);
		values.put("level", level);
		values.put("mode", mode);
		// lentity is packed with the flagged variant, so bit 59 is set and bits 19 to 33 are zero.
		long lentityCode = TideCodes.packFlaggedCode(this.lentity.sequence, this.lentity.slot, this.lentity.rowIndex);
		values.put("lentityCode", lentityCode);
		long ownerCode = TideCodes.packCode(origin.count, origin.kind, this.player.colIndex);
		values.put("Origin", ownerCode);
		// If formatting fails, the date key is left out and the row is still returned.
		try {
			values.put("date", DateUtils.formatLocalDateTime(dateValue));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Both packed codes are compared directly with app.getAccountCode(). unRead is set only when
		// the player matches, the origin does not and amount is positive.
		if (values.getAsLong("playerCode").longValue() == app.getAccountCode() && values.getAsLong("Origin").longValue() != app.getAccountCode()) {// 自己的鱼
			if (amount > 0) {
				values.put("unRead", 1);
			}
		}
		
		// Joins tideCode, the packed player code and the raw dateValue; for example 5, 17179869378
		// and 100 give 5-17179869378-100.
		values.put("existsCode", tideCode + "-" + TideCodes.packCode(this.player.sequence, this.player.slot, this.player.rowIndex) + "-" + dateValue);
		
		return values;
	}
	
	/**
	 * Falls back to the current time text when dateValue cannot be formatted.
	 */
	public final String getDateText() {
		String date = DateUtils.getCurrentTime();
		try {
			date = DateUtils.formatLocalDateTime(dateValue);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	
	/**加总*/
	public final void addAmountTo(long saltCode, CatchSummary summary) {
		// Counts only records that the saltCode account received: the player code must equal
		// saltCode and the origin code must differ from it.
		if (TideCodes.packCode(origin.count, origin.kind, player.colIndex) != saltCode
				&& TideCodes.packCode(this.player.sequence, this.player.slot, this.player.rowIndex) == saltCode) {
			if (summary != null) {
				// Each sum is cast back to short, so a total above 32767 wraps negative.
				if (mode == TYPE_POKER) {
					summary.poker = (short) (summary.poker + amount);
				} else if (mode == TYPE_WIND) {
					summary.wind = (short) (summary.wind + amount);
				} else if (mode == TYPE_WATER) {
					summary.water = (short) (summary.water + amount);
				} else if (mode == TYPE_FISH) {
					summary.fish = (short) (summary.fish + amount);
				}
				
				else if (mode == TYPE_BAIT) {
					summary.bait = (short) (summary.bait + amount);
				} else if (mode == TYPE_GLUE) {
					summary.glue = (short) (summary.glue + amount);
				} else if (mode == 6) {
				}
				
				else if (mode == TYPE_LEATHER) {
					summary.leather = (short) (summary.leather + amount);
				} else if (mode == TYPE_STRING) {
					summary.stringCount = (short) (summary.stringCount + amount);
				}
				
				// seconds of 0 means unset; otherwise it keeps the smallest dateValue, so 0 then
				// 500 gives 500, a later 300 lowers it, and a later 400 leaves it.
				if (dateValue < summary.seconds && summary.seconds > 0) {
					summary.seconds = dateValue;
					try {
						summary.date = DateUtils.formatLocalDateTime(summary.seconds);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				} else if (summary.seconds == 0) {
					summary.seconds = dateValue;
					try {
						summary.date = DateUtils.formatLocalDateTime(summary.seconds);
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Builds the update row for an existing record, keyed by tideCode and the flagged lentity
	 * code.
	 */
	public final ContentValues toUpdateValues(AppCore app) {
		ContentValues values = new ContentValues();
		values.put("tideCode", tideCode);
		long existsCode = TideCodes.packFlaggedCode(this.lentity.sequence, this.lentity.slot, this.lentity.rowIndex);
		values.put("lentityCode", existsCode);
		boolean earliest = false;
		
		long ownerCode = TideCodes.packCode(origin.count, origin.kind, this.player.colIndex);
		String date = null;
		try {
			date = DateUtils.formatLocalDateTime(dateValue);
			values.put("date", date);
		} catch (ParseException e) {
			String message = "e:" + e;
		}
		
		// updateFlag is written only when YuChaoDao reports this lentity code as not yet updated;
		// otherwise the key is absent. It is 1 only for the earliest record whose origin is
		// another account.
		if (!YuChaoDao.isUpdated(app, existsCode)) {
			// date may still be null here if formatting failed above.
			earliest = YuChaoDao.isEarliestRecord(app, tideCode, ownerCode, date);
			if (ownerCode != app.getAccountCode() && earliest) {
				values.put("updateFlag", 1);
			} else {
				values.put("updateFlag", 0);
			}
		}
		
		return values;
	}

}
