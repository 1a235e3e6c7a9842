/*
 * Fills a caller-supplied TideRecord. It reads three longs and two ints, unpacks the first int
 * into bit fields, then decodes player, lentity and origin from the raw longs so that TideRecord's
 * methods can re-pack them.
 */
package com.cytanix.util.struct.tide;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class TideRecordReader extends StructParser {

	public TideRecordReader(TlvCodec data) {
		super(data);
	}

	@Override
    public final Object parseStruct(Object out) {
		
		if (out == null) return null;

		TideRecord record = (TideRecord) out;
		record.tideCode = getAsLong();
		record.playerRaw = getAsLong();
		record.lentityRaw = getAsLong();
		
		// packed bit fields
		long code = getAsInt();
		record.extraCode = 0x1fff & code;
		record.deleted = (short) (1L & (code >> 13));
		record.type = (short) (7L & (code >> 14));
		record.amount = (int) (0x3f & (code >> 17));
		record.flagA = (short) (1L & (code >> 23));
		record.flagB = (short) (1L & (code >> 24));
		record.isMystery = (short) (1L & (code >> 25));
		record.level = (short) (3L & (code >> 26));
		record.mode = (short) (0xf & (code >> 28));
		record.dateValue = getAsInt();
		record.lentity = PlayerCode.decode(record.lentityRaw);
		record.player = PlayerCode.decode(record.playerRaw);
		long tideCode = record.tideCode;
		OriginCode origin = new OriginCode();
		// Origin count is bits 0–23 of tideCode, and kind is bits 24–29.
		origin.count = (int) (0xffffffL & tideCode);
		origin.kind = (short) (0x3f & (tideCode >> 24));
		record.origin = origin;
		return record;
	}
	
}
