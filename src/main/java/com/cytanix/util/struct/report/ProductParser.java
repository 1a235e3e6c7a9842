/*
 * Reads three ints, takes all remaining bytes as payload, and, when the payload is non-empty,
 * parses it as a nested TLV stream for two strings and an int.
 */
package com.cytanix.util.struct.report;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class ProductParser extends StructParser
{
	public ProductParser(TlvCodec tlv)
	{
		super(tlv);
	}

	@Override
	public Object parseStruct(Object out)
	{
		Product target = null;
		if (out != null)
		{
			target = (Product) out;
			target.kindA = getAsInt();
			target.kindB = getAsInt();
			target.kindC = getAsInt();
			target.payload = getAsBytes(length - offset);
			// A null or empty payload leaves nameA, nameB and size unchanged.
			if (target.payload != null && target.payload.length > 0)
			{
				// 当有负载数据时，解析tlv
				TlvCodec tlv = new TlvCodec();
				tlv.setInput(target.payload, 0, target.payload.length);
				// Tags 8, 37 and 300 are read; any missing tag leaves its field unchanged.
				if (tlv.seekField((short) 8))
				{
					target.nameA = tlv.readString();
				}
				if (tlv.seekField((short) 37))
				{
					target.nameB = tlv.readString();
				}
				if (tlv.seekField((short) 300))
				{
					target.size = tlv.readInt();
				}
			}
		}
		return target;
	}
}
