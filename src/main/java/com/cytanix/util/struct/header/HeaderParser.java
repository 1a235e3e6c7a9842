/*
 * Fills a FaceWorkRequest from a long id, an int mode, one int carrying five packed code fields,
 * and two longs; there is no TlvCodec constructor, so it relies on StructParser's no-argument one.
 */
package com.cytanix.util.struct.header;

import com.cytanix.util.struct.parser.StructParser;

public final class HeaderParser extends StructParser
{
	@Override
	public Object parseStruct(Object out) 
	{
		FaceWorkRequest target = null;
		if(out != null)
		{
			target = (FaceWorkRequest) out;
			target.requestId = getAsLong();
			target.mode = getAsInt();
			int codes = getAsInt();
			// Bits 0-15 are codeA, 16-24 codeB, bit 25 flagA, 26-30 levelA and bit 31 flagB; each
			// mask undoes the sign extension of >>. For example, 0x84030005 gives 5, 3, 0, 1 and
			// 1.
			target.codeA = (codes >> 0) & 0xFFFF;
			target.codeB = (codes >> 16) & 0X1FF;
			target.flagA = (codes >> 25) & 0x01;
			target.levelA = (codes >> 26) & 0X1F;
			target.flagB = (codes >> 31) & 0X01;
			target.time = getAsLong();
			// lastTime and createdTime start equal to time, and lastStamp starts equal to
			// updateStamp.
			target.lastTime = target.time;
			target.createdTime = target.time;
			target.updateStamp = getAsLong();
			target.lastStamp = target.updateStamp;
		}
		return target;
	}
}
