/*
 * Decodes a treasure summary into an existing TreasureInfo: code, position, one packed int, then
 * value.
 */
package com.cytanix.util.struct.record2;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

/**
 * 渔船采集 fish信息表
 */
public final class ParseHarvestSummary extends StructParser {

	private final String tag = "ParseRecordHarvest";

	public ParseHarvestSummary(TlvCodec tlvCodec) {
		super(tlvCodec);
	}

	@Override
	public final Object parseStruct(Object obj) {
		if (null == obj) {
			return null;
		} else {
			TreasureInfo info = (TreasureInfo) obj;

			info.code = getAsLong();
			info.longitude = getAsUInt();
			info.latitude = getAsUInt();

			long bits = getAsInt();

			// Bits 0-7 are category, 8-9 state, 10-17 level, 18-24 count, 25-26 mode and 28-31
			// grade; the masks strip sign extension from the widened int.
			info.category = (int) (bits & 255);
			info.state = (int) ((bits >> 8) & 3);
			info.level = (int) ((bits >> 10) & 255);
			info.count = (int) ((bits >> 18) & 127);
			info.mode = (int) ((bits >> 25) & 3);
			info.grade = (int) ((bits >> 28) & 15);
			info.value = getAsInt();
		}
		return obj;
	}

}
