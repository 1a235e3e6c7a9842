/*
 * Fills only the id, kind, flag, level and count fields of a Record, from a byte range or a
 * TlvCodec; other fields are left untouched, and a null target reads nothing and returns null.
 */
package com.cytanix.util.struct.car;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class SimpleStructParser extends StructParser {

	public SimpleStructParser(byte[] data, int offset, int length) {
		super(data, offset, length);
	}
	
	public SimpleStructParser(TlvCodec codec) {
		super(codec);
	}

	@Override
	public Object parseStruct(Object result) {
		if (result != null) {
			Record info = (Record) result;
			info.id = getAsLong();
			info.kind = getAsByte();
			info.flag = getAsByte();
			info.level = getAsShort();
			info.count = getAsInt();
			return info;
		}
		return null;
	}

}
