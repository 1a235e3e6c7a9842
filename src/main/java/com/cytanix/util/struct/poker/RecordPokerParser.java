/*
 * Fills a RecordPoker from a header, four embedded player entries in PokerPlayer layout, totals
 * and times, then two byte blocks that replace the record's card arrays.
 */
package com.cytanix.util.struct.poker;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

/**
 * 扑克数据类的解析器
 *
 */
public final class RecordPokerParser extends StructParser {

	public RecordPokerParser(TlvCodec codec) {
		super(codec);
	}
	
	@Override
	public final Object parseStruct(Object source) {
		if (source == null) {
			return null;
		}
		RecordPoker result = (RecordPoker) source;
		result.lCode = getAsLong();///账号
		result.bArrib = getAsByte();
		// One byte carries two nibbles, which are split next.
		result.bOk = getAsByte();
		
		// This must run before the next line, which overwrites bOk with its own low nibble.
		// Example: 0x3A gives bLine 3 and bOk 10.
		result.bLine = RecordPoker.getBOkLine(result.bOk);
		result.bOk = RecordPoker.getBOkOk(result.bOk);
		
		result.sInterval = getAsShort();
		result.iCursor = getAsInt();
		// The entity code is read before the product code, the reverse of the field declaration
		// order.
		result.lEntityCode = getAsLong();
		result.lProductCode = getAsLong();
		
		// Creates a new PokerPlayer for each of the four slots, replacing any existing entries.
		for (int i = 0; i < result.pokerArray.length; i++) {
			result.pokerArray[i] = new PokerPlayer();
			result.pokerArray[i].lPlayerCode = getAsLong();
			result.pokerArray[i].iCreateTime = getAsInt();
			result.pokerArray[i].iUpdateTime = getAsInt();
			result.pokerArray[i].iSum = getAsInt();
			result.pokerArray[i].iFish = getAsInt();
			result.pokerArray[i].iUnion = getAsInt();
			result.pokerArray[i].iPoint = getAsInt();
		}
		
		result.iFishTotal = getAsInt();///总鱼币
		result.iFishSize = getAsInt();///底注
		result.iCreateTime = getAsInt();
		result.iUpdateTime = getAsInt();
		result.iOpenTime = getAsInt();
		// The getAsBytes results replace the 56- and 32-byte arrays created by the record's
		// initializers.
		result.cardArray = getAsBytes(56);///牌
		result.rFuArray = getAsBytes(32);
		
		return result;
	}
}
