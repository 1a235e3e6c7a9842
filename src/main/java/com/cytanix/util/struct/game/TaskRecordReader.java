/*
 * Fills a caller-supplied Grade with fifteen encoded values, then derives lossCount. drawCount is
 * not read here, so that test uses whatever the passed record already holds.
 */
package com.cytanix.util.struct.game;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class TaskRecordReader extends StructParser {

	public TaskRecordReader(TlvCodec codec) {
		super(codec);
	}

	@Override
	public Object parseStruct(Object obj) {
		if (null == obj) {
			return null;
		}
		Grade record = (Grade) obj;
		record.serialNo = getAsLong();
		record.level = getAsInt();
		record.tierCode = getAsInt();
		record.gradeCode = getAsInt();
		record.count = getAsInt();
		record.rank = getAsInt();
		record.bonus = getAsInt();
		record.expire = getAsLong();
		record.seed = getAsLong();
		record.score = getAsInt();
		record.streak = getAsInt();
		record.lastTime = getAsLong();
		record.hitCount = getAsInt();
		record.missCount = getAsInt();
		record.winCount = getAsInt();
		// -1 and -2 mark special states, otherwise the tier bits of level are used
		if (((record.level >> 2) & 1) == 1 || (record.streak <= record.score && record.streak > 0 && ((record.level >> 3) & 1) != 1)) {
			record.lossCount = -1;
		} else if (((record.count >> 9) & 1) == 1 && (record.drawCount - record.rank < 28800)) {
			record.lossCount = -2;
		} else {
			// Bits 5-7 give 0-7, so level 0x60 with streak 0 and bit 9 of count clear yields 3.
			record.lossCount = ((record.level >> 5) & 7);
		}
		return record;
	}

}
