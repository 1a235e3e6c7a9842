/*
 * Fills a caller-supplied FishingGameRecord with one long code followed by eight ints. Because the
 * getters take no position, reordering any statement shifts every later field. Null input returns
 * null without consuming data.
 */
package com.cytanix.util.struct.game;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

/**
 * 汇总记录解析器
 */
public final class SummaryRecordReader extends StructParser {

	public SummaryRecordReader(TlvCodec codec) {
		super(codec);
	}

	@Override
	public Object parseStruct(Object obj) {
		if (null == obj) {
			return null;
		}
		FishingGameRecord summary = (FishingGameRecord) obj;
		summary.code = getAsLong();
		summary.allWeight = getAsInt();
		summary.escapeWeight = getAsInt();
		summary.maxWeight = getAsInt();
		summary.bombNum = getAsInt();
		summary.equipmentNum = getAsInt();
		// The type word sits between equipmentNum and freeWeight on the wire.
		summary.type = getAsInt();
		summary.freeWeight = getAsInt();
		summary.woodWeight = getAsInt();
		return summary;
	}

}
