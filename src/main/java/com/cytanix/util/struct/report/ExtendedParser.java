/*
 * Fills an ExtendedRecord with a fixed head of a time, a packed short, a short and an int; only
 * when the packed low bit is 1 does it go on to two counters, five longs, a 16-byte digest and two
 * optional trailing longs.
 */
package com.cytanix.util.struct.report;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

/**
 * 扩展户口数据
 */
public final class ExtendedParser extends StructParser
{
	public ExtendedParser(TlvCodec tlv)
	{
		super(tlv);
	}

	@Override
	public Object parseStruct(Object out)
	{
		ExtendedRecord target = null;
		if (out != null)
		{
			target = (ExtendedRecord) out;
			target.time = getAsLong();

			short type = getAsShort();
			// Bit 0 is hasExtra, bits 1-9 shortCode and bits 10-15 byteCode; 0x0C07 gives 1, 3 and
			// 3.
			target.hasExtra = (byte) ((type >> 0) & 0X01);
			target.shortCode = (short) ((type >> 1) & 0X1FF);
			target.byteCode = (byte) ((type >> 10) & 0X3F);

			target.shortCode2 = getAsShort();
			target.countA = getAsInt();

			// When hasExtra is 0, every field after countA keeps its prior value.
			if (target.hasExtra == 1)
			{
				target.countB = getAsInt();
				target.countC = getAsInt();
				target.valueA = getAsLong();
				target.valueB = getAsLong();
				target.valueC = getAsLong();
				target.valueD = getAsLong();
				target.valueE = getAsLong();
				target.digest = getAsBytes(16);
				
				// 仅在还有剩余数据时读取
				if (length - offset > 0)
				{
					target.extraA = getAsLong();
					target.extraB = getAsLong();
				}
			}
		}
		return target;
	}
}
