/*
 * Reads PokerPlayer entries of one long followed by six ints, in field order. parseStruct fills a
 * supplied player. readPlayers builds four new players and reads them back to back in the same
 * layout.
 */
package com.cytanix.util.struct.poker;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

/**
 * 扑克玩家数据类的解析器
 *
 */
public final class PokerPlayerParser extends StructParser {

	public PokerPlayerParser(TlvCodec codec) {
		super(codec);
	}
	
	@Override
	public final Object parseStruct(Object source) {
		if (source == null) {
			return null;
		}
		PokerPlayer result = (PokerPlayer) source;
		result.lPlayerCode = getAsLong();///账号
		result.iCreateTime = getAsInt();
		result.iUpdateTime = getAsInt();
		result.iSum = getAsInt();
		result.iFish = getAsInt();
		result.iUnion = getAsInt();
		result.iPoint = getAsInt();
		return result;
	}
	
	/**
	 * Always returns four fresh players and consumes four consecutive entries; it ignores any
	 * existing player objects.
	 */
	public final PokerPlayer[] readPlayers() {
		PokerPlayer[] result = new PokerPlayer[4];
		
		for (int i = 0; i < result.length; i++) {
			result[i] = new PokerPlayer();
			
			result[i].lPlayerCode = getAsLong();///账号
			result[i].iCreateTime = getAsInt();
			result[i].iUpdateTime = getAsInt();
			result[i].iSum = getAsInt();
			result[i].iFish = getAsInt();
			result[i].iUnion = getAsInt();
			result[i].iPoint = getAsInt();
		}
		
		return result;
	}
}
