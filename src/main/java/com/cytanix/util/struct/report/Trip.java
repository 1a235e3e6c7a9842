/*
 * Fills a PackedCode from a long time, one packed int and five plain int counts.
 */
package com.cytanix.util.struct.report;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

/**
 * 航程返回的数据结构体
 */
public final class Trip extends StructParser
{
	public Trip(TlvCodec tlv)
	{
		super(tlv);
	}

	@Override
	public Object parseStruct(Object out)
	{
		PackedCode target = null;
		if (out != null)
		{
			target = (PackedCode) out;
			target.time = getAsLong();
			int flags = getAsInt();
			// Bit 0 is dropped, bits 1-10 are routeCode and bits 11-31 are zoneCode; 0x1807 gives
			// 3 and 3. This layout differs from the 8-bit shift that PackedCode.pack uses.
			target.routeCode = (flags >> 1) & 0X3ff;
			target.zoneCode = (flags >> 11) & 0X1fffff;
			target.countA = getAsInt();
			target.countB = getAsInt();
			target.countC = getAsInt();
			target.countD = getAsInt();
			target.countE = getAsInt();
		}
		return target;
	}
}
