/*
 * Fills a Token from the codec in order: four flag bytes, a size int, then every byte not yet read
 * as data. A null target gives null; otherwise the same object comes back.
 */
package com.cytanix.util.struct;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class TokenParser extends StructParser {

	public TokenParser(TlvCodec codec) {
		super(codec);
	}

	@Override
	public final Object parseStruct(Object dst) {
		if (null == dst) {
			return null;
		}

		Token dstT = (Token) dst;
		dstT.flag0 = getAsByte();
		dstT.flag1 = getAsByte();
		dstT.flag2 = getAsByte();
		dstT.flag3 = getAsByte();
		// size is only stored; the data length comes from length - offset, not from this value.
		dstT.size = getAsInt();
		// 剩余的全部数据
		dstT.data = getAsBytes(length - offset);
		return dstT;
	}

}
