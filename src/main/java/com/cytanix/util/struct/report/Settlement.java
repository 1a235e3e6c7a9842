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
		// Fixed 48-byte layout: a long time, six int counts, a long total and two int rates.
		SettlementRecord target = null;
		if (out != null)
		{
			target = (SettlementRecord) out;
			target.time = getAsLong();
			target.countA = getAsInt();
			target.countB = getAsInt();
			target.countC = getAsInt();
			target.countD = getAsInt();
			target.countE = getAsInt();
			target.countF = getAsInt();
			target.total = getAsLong();
			target.rateA = getAsInt();
			target.rateB = getAsInt();
		}
		return target;
	}
}
