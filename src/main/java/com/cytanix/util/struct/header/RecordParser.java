/*
 * Fills a Notice from a long time, one short packing kind, status and count, a short level, two
 * ints, and a text over the remaining bytes.
 */
package com.cytanix.util.struct.header;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class RecordParser extends StructParser
{
	public RecordParser(TlvCodec tlv) 
	{
		super(tlv);
	}
	
	@Override
	public Object parseStruct(Object out) 
	{
		Notice target = null;
		if(out != null)
		{
			target = (Notice) out;
			target.time = getAsLong();
			short count = getAsShort();
			// Bit 0 is kind, bits 1-2 status and bits 3-15 count; 0x001D gives kind 1, status 2
			// and count 3.
			target.kind = (byte) ((count >> 0) & 0X01);
			target.status = (byte) ((count >> 1) & 0X03);
			target.count = (short) ((count >> 3) & 0X1FFF);
			target.level = getAsShort();
			target.amount = getAsInt();
			target.total = getAsInt();
			target.text = getAsString(length - offset);
		}
		return target;
	}
}
