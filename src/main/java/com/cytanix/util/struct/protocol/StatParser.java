/*
 * Fills a non-null ClubInfo with the creator code and member count, discarding the int between
 * them to stay aligned.
 */
package com.cytanix.util.struct.protocol;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

/** 群数据解析器 */
public final class StatParser extends StructParser {

	public StatParser(TlvCodec decoder) {
		super(decoder);
	}

	@Override
	public final Object parseStruct(Object data) {
		ClubInfo info = (ClubInfo) data;
		info.createCode = getAsLong();
		getAsInt();// 跳过
		info.memberCount = getAsInt();
		return info;
	}
	
}
