/*
 * Fills a caller-supplied ExtendedRecord in encoded order, deriving flagsC from flagsB and
 * decoding sessionId only for certain family values read from flagsD.
 */
package com.cytanix.util.struct.game;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

/**
 * 订单记录解析器
 */
public final class OrderRecordReader extends StructParser {

	public OrderRecordReader(TlvCodec codec) {
		super(codec);
	}

	@Override
	public Object parseStruct(Object obj) {
		if (null == obj) {
			return null;
		}
		ExtendedRecord order = (ExtendedRecord) obj;
		order.serial = getAsLong();
		order.createdAt = getAsLong();
		order.flagsA = getAsInt();
		order.flagsB = getAsInt();
		// flagsC keeps the low 24 bits of flagsB, so 0x12345678 gives 0x345678; it consumes no
		// encoded value.
		order.flagsC = order.flagsB & 0xFFFFFF;
		order.flagsD = getAsInt();
		order.sizeA = getAsInt();
		order.sessionId = getAsLong();
		// getFamily takes bits 24-30, so flagsD 0x31000000 gives family 49 and triggers the decode
		// below.
		int famil = ExtendedRecord.getFamily(order.flagsD);
		// families 48-50 need the session id converted
		if (famil == 48 || famil == 49 || famil == 50) {
			order.sessionId = TimeCodec.decode(order.sessionId);
		}
		order.codeA = getAsInt();
		order.codeB = getAsInt();
		order.amount = getAsLong();
		order.shortCode = getAsShort();
		return order;
	}

}
