/*
 * Fills a RecordPlayerPoker with two longs, an int, then four single bytes, matching the record's
 * field order. Null input returns null without reading.
 */
package com.cytanix.util.struct.poker;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

/**
 * 玩家扑克记录的解析器
 *
 */
public final class RecordPlayerPokerParser extends StructParser {

	public RecordPlayerPokerParser(TlvCodec codec) {
		super(codec);
	}
	
	@Override
	public final Object parseStruct(Object source) {
		if (source == null) {
			return null;
		}
		RecordPlayerPoker result = (RecordPlayerPoker) source;
		result.lPokerCode = getAsLong();/// 扑克的账户代码
		result.lEntityCode = getAsLong();
		result.iLastTime = getAsInt();
		result.bPlayers = getAsByte();
		result.bStatus = getAsByte();
		result.bHave = getAsByte();
		result.bReserved = getAsByte();
		return result;
	}
}
