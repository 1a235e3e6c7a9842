/*
 * Fills a Slot from a long key and two ints, start and length.
 */
package com.cytanix.util.struct.report;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.a.Slot;
import com.cytanix.util.struct.parser.StructParser;

public final class Receipt extends StructParser
{
	public Receipt(TlvCodec tlv)
	{	
		super(tlv);
	}
	
	@Override
	public Object parseStruct(Object out) 
	{
		Slot target = null;
		if(out != null)
		{
			target = (Slot) out;
			target.key = getAsLong();
			target.start = getAsInt();
			// target.length is Slot's field, not the inherited length that the other parsers use
			// in length - offset.
			target.length = getAsInt();
		}
		return target;
	}
}
