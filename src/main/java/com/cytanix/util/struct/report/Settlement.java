package com.cytanix.util.struct.report;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class Settlement extends StructParser
{
	public Settlement(TlvCodec tlv)
	{
		super(tlv);
	}

	@Override
	public Object parseStruct(Object out)
	{
		// Fixed 48-byte layout: a long code, six ints, a long owner and two int times.
		FishCapital target = null;
		if (out != null)
		{
			target = (FishCapital) out;
			target.code = getAsLong();
			target.ctrl = getAsInt();
			target.cursor = getAsInt();
			target.serial = getAsInt();
			target.price = getAsInt();
			target.count = getAsInt();
			target.left = getAsInt();
			target.topOwner = getAsLong();
			target.createTime = getAsInt();
			target.updateTime = getAsInt();
		}
		return target;
	}
}
