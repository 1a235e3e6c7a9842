/*
 * Reads a FishNotice in fixed order: two ints, a long, two type bytes, two byte-sized lengths and
 * one short-sized length, a short of flags, and then three strings whose byte counts come from
 * those lengths.
 */
package com.cytanix.util.struct.fishorder;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class FishNoticeParser extends StructParser
{
	public FishNoticeParser(TlvCodec tlv)
	{
		super(tlv);
	}

	@Override
	public Object parseStruct(Object out)
	{
		FishNotice target = null;
		if(out != null)
		{
			target = (FishNotice) out;
			target.noticeId = getAsInt();
			target.quantity = getAsInt();
			target.time = getAsLong();
			target.typeA = getAsByte();
			target.typeB = getAsByte();
			// The lengths are read before the texts they size, so these lines must stay ahead of
			// the getAsString calls.
			target.lengthC = getAsByte();
			target.lengthB = getAsByte();
			target.lengthA = getAsShort();
			target.flags = getAsShort();
			target.textC = getAsString(target.lengthC);
			// textA takes lengthB and textB takes lengthA; swapping them changes which text gets
			// which size.
			target.textA = getAsString(target.lengthB);
			target.textB = getAsString(target.lengthA);
		}
		return target;
	}
}
