/*
 * Fills a caller-supplied Profile with a long account number, a short, an int of flags, another
 * short and a long, in that order. Null input yields null, and a non-Profile object fails the
 * cast.
 */
package com.cytanix.util.struct.game;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

/**
 * 短记录解析器
 */
public final class ShortRecordReader extends StructParser {

	public ShortRecordReader(TlvCodec codec) {
		super(codec);
	}

	@Override
	public Object parseStruct(Object obj) {
		if (null == obj) {
			return null;
		}
		Profile shortRecord = (Profile) obj;
		shortRecord.accountNo = getAsLong();
		shortRecord.zone = getAsShort();
		shortRecord.flags = getAsInt();
		shortRecord.channel = getAsShort();
		shortRecord.createdAt = getAsLong();
		return shortRecord;
	}

}
