/*
 * Holds per-category totals and the earliest time seen. TideRecord.addAmountTo accumulates them,
 * and the totals are turned into ContentValues for storage.
 */
package com.cytanix.util.struct.tide;

import android.content.ContentValues;

public final class CatchSummary {
	
	public int seconds;//秒钟
	public String date;//时间
	public short wind;//风
	public short water;//水
	public short bait;//饵
	public short glue;//胶
	public short stringCount;//线
	public short poker;//扑克
	public short fish;//游鱼
	public short leather;//皮革
	
	public final ContentValues toContentValues() {
		ContentValues values = new ContentValues();
		values.put("wind", wind);
		values.put("water", water);
		values.put("fish", fish);
		values.put("bait", bait);
		values.put("glue", glue);
		values.put("poker", poker);
		values.put("leather", leather);
		// stringCount is stored under the key _string; seconds is never written, and date is
		// written only when it is not null.
		values.put("_string", stringCount);
		if(date != null) {
			values.put("date", date);
		}
		return values;
		
	}
	
	/**
	 * The shorts are promoted to int before adding, so the sum itself cannot wrap.
	 */
	public final boolean isEmpty() {
		return (wind + water + fish + bait + glue + poker + leather + stringCount) == 0;
	}

}
