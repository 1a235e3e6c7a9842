/*
 * Fills a Summary from the inherited reader: a long time, short states around an int quantity, an
 * unsigned short flags value, two more shorts, a long amount, and a label that takes whatever
 * bytes remain.
 */
package com.cytanix.util.struct.header;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class DetailParser extends StructParser
{
	public DetailParser(TlvCodec tlv)
	{
		super(tlv);
	}

	@Override
	public Object parseStruct(Object out) 
	{
		Summary target = null;
		if(out != null)
		{
			target = (Summary) out;
			target.time = getAsLong();
			target.stateA = getAsShort();
			target.stateB = getAsShort();
			target.quantity = getAsInt();
			target.stateC = getAsShort();
			target.flags = getAsUShort();
			target.stateD = getAsShort();
			target.stateE = getAsShort();
			target.amount = getAsLong();
			// length - offset is the count of unread bytes, so label must stay the last read; when
			// nothing remains, 0 is passed.
			target.label = getAsString(length - offset);
		}
		return target;
	}
}
