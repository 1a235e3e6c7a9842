/*
 * Fills a caller-supplied CounterInfo from the codec stream in fixed order: code, total issued,
 * amount claimed, own claim limit and issue type; a null target returns null without reading.
 */
package com.cytanix.util.struct.gift;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

/**
 * 礼物模块 - 私募礼物结构
 */
public final class ParseCounter extends StructParser {
	
	public ParseCounter(TlvCodec tlvCodec) {
		super(tlvCodec);
	}
	
	@Override
	public final Object parseStruct(Object obj) {
		if (null == obj) {
			return null;
		} else {
			CounterInfo info = (CounterInfo) obj;
			info.code = getAsLong();//自己的码
			info.total = getAsInt();//发放总量
			info.used = getAsInt();//已领取的数量
			info.limit = getAsInt();//自己可领取的次数
			info.type = getAsByte();//发放类型
		}
		return obj;
	}
	
}
