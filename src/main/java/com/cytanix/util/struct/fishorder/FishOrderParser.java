/*
 * Reads a FishOrder as two ints, two bytes, a short length and then a string of exactly that
 * length; a null target returns null and reads nothing.
 */
package com.cytanix.util.struct.fishorder;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

/**
 * 解析字节流，并且设置到fishOrder中
 */

public final class FishOrderParser extends StructParser
{
	public FishOrderParser(TlvCodec tlv)
	{
		super(tlv);
	}

	@Override
	public Object parseStruct(Object out)
	{
		FishOrder target = null;
		if(out != null)
		{
			target = (FishOrder) out;
			target.orderId = getAsInt();
			target.amount = getAsInt();
			target.typeA = getAsByte();
			target.typeB = getAsByte();
			// textLength must be read before text because it supplies the string's byte count.
			target.textLength = getAsShort();
			target.text = getAsString(target.textLength);
		}
		return target;
	}
}
