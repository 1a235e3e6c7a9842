/*
 * Fills caller-supplied arrays in index order from the inherited StructParser reader, so the array
 * length alone decides how many values are consumed.
 */
package com.cytanix.util.struct.array;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

/**
 * 按顺序读取数组元素
 *
 */
public final class LongArrayParser extends StructParser
{
	public LongArrayParser(TlvCodec tlv)
	{
		super(tlv);
	}
	
	public final void readLongs(long[] longs)
	{
		// A null array consumes nothing and returns quietly; a zero-length array likewise reads
		// nothing.
		if(longs == null)return;
		for(int i = 0 ; i < longs.length ; i ++)
		{
			longs[i] = getAsLong();
		}
	}
	
	@Override
	public Object parseStruct(Object out) 
	{
		// Here the target must be an int[] and is filled with ints; any other non-null type fails
		// the cast with ClassCastException, and null yields null.
		int[] target = null;
		if(out != null)
		{
			target = (int[]) out;
			for(int i = 0 ; i < target.length ; i ++)
			{
				target[i] = getAsInt();
			}
		}
		return target;
	}
}
