/*
 * Fills a caller-supplied CardInfo by reading the card record's fields in a fixed order, unpacking
 * a flags byte and a packed int into several small fields; a null argument reads nothing and
 * returns null.
 */
package com.cytanix.util.struct.gamedata;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

/** 卡片解析器 */
public final class RecordParser extends StructParser {

	public RecordParser(TlvCodec decoder) {
		super(decoder);
	}
	
	@Override
	public final Object parseStruct(Object info) {
		if (info != null) {
			CardInfo cinfo = (CardInfo) info;
			cinfo.code = getAsLong();
			int bits;
			// Flags byte layout: bit 0 enabled, bits 1-3 type, bits 4-7 level; for example 0x35
			// gives enabled 1, type 2 and level 3.
			bits = getAsByte();
			cinfo.enabled = bits & 0x0001;
			cinfo.type = (bits >> 1) & 0x0007;
			cinfo.level = (bits >> 4) & 0x000F;
			cinfo.status = getAsByte();
			cinfo.count = getAsShort();
			cinfo.startDate = getAsInt();
			cinfo.updateTime = getAsInt();
			cinfo.expireDate = getAsInt();
			cinfo.ownerCode = getAsLong();
			cinfo.balance = getAsUInt();
			cinfo.total = getAsUInt();
			cinfo.param = getAsInt();
			bits = getAsInt();
			cinfo.amount = bits & 0x00FFFFFF;
			cinfo.locked = (bits >> 24) & 0x0001;
			cinfo.option = (bits >> 25) & 0x0003;
			cinfo.grade = (bits >> 27) & 0x001F;
			cinfo.sourceCode = getAsLong();
			cinfo.targetCode = getAsLong();
			return cinfo;
		}
		return null;
	}
}
