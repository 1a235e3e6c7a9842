/*
 * Fills a Catch from a long, two ints, a long and an int, then picks the tail layout from bit 8 of
 * flagsA.
 */
package com.cytanix.util.struct.report;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class NoticeParser extends StructParser
{
	public NoticeParser(TlvCodec tlv)
	{
		super(tlv);
	}

	@Override
	public Object parseStruct(Object out)
	{
		Catch target = null;
		if (out != null)
		{
			target = (Catch) out;
			target.time = getAsLong();
			target.flagsA = getAsInt();
			target.flagsB = getAsInt();
			target.weight = getAsLong();
			target.count = getAsInt();
			// When bit 8 is clear, nameA takes every remaining byte and stamp is left alone; when
			// it is set, nameA is a fixed 124 bytes followed by a long stamp.
			if (((target.flagsA >> 8) & 0X01) == 0)
			{
				target.nameA = getAsString(length - offset);
			}
			else
			{
				target.nameA = getAsString(124);
				target.stamp = getAsLong();
			}
		}
		return target;
	}
}
