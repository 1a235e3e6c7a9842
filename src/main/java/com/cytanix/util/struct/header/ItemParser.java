/*
 * Fills a Ticket from a long time, an int sequence number and one int split into a 24-bit code and
 * an 8-bit kind.
 */
package com.cytanix.util.struct.header;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class ItemParser extends StructParser
{
	public ItemParser(TlvCodec tlv)
	{
		super(tlv);
	}
	
	@Override
	public Object parseStruct(Object out) 
	{
		Ticket target = null;
		if(out != null)
		{
			target = (Ticket) out;
			target.time = getAsLong();
			target.seqNo = getAsInt();
			int codes = getAsInt();
			// For example, 0x05000102 gives code 258 and kind 5; a top byte of 0x80 or more
			// becomes a negative kind after the byte cast.
			target.code = (codes >> 0) & 0XFFFFFF;
			target.kind = (byte) ((codes >> 24) & 0XFF);
		}
		return target;
	}
}
