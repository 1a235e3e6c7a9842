/*
 * Fills a Statement from a long time, four shorts and a long balance, then takes every remaining
 * byte as the remark string.
 */
package com.cytanix.util.struct.header;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class OrderParser extends StructParser
{
	public OrderParser(TlvCodec tlv)
	{
		super(tlv);
	}

	@Override
	public Object parseStruct(Object out) 
	{
		Statement target = null;
		if(out != null)
		{
			target = (Statement) out;
			target.time = getAsLong();
			target.stateA = getAsShort();
			target.stateB = getAsShort();
			target.stateC = getAsShort();
			target.stateD = getAsShort();
			target.balance = getAsLong();
			// remark must stay last because it consumes all length - offset remaining bytes.
			target.remark = getAsString(length - offset);
		}
		return target;
	}
}
