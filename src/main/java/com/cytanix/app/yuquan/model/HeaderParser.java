/*
 * Reads a Header from the codec into a passed instance, in this order: two bytes, a short, then a
 * fixed 20-byte UTF-8 label.
 */
package com.cytanix.app.yuquan.model;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class HeaderParser extends StructParser {

	public HeaderParser(TlvCodec codec) {
		super(codec);
	}

	@Override
	public final Object parseStruct(Object struct) {
		if (struct == null) {
			return null;
		}
		Header header = (Header) struct;
		header.major = getAsByte();
		header.minor = getAsByte();
		header.length = getAsShort();
		try {
			// Exactly 20 bytes are taken whatever length says; any exception is only printed,
			// leaving label unchanged.
			header.label = new String(getAsBytes(20), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return header;
	}

}
