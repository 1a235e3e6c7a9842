/*
 * Fills a Block from the codec in a fixed order: seed, the words, tableA and then tableB row by
 * row, and last an optional trailer. Loop bounds come from the arrays Block's initializer makes,
 * so resizing them changes how many values are read.
 */
package com.cytanix.util.struct.a;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class BlockParser extends StructParser {

	public BlockParser(TlvCodec codec) {
		super(codec);
	}

	@Override
	public final Object parseStruct(Object dst) {
		if (null == dst) {
			return null;
		}

		Block dstT = (Block) dst;
		dstT.seed = getAsLong();
		
		for (int i = 0; i < dstT.words.length; i++) {
			dstT.words[i] = getAsLong();
		}
		
		for (int i = 0; i < dstT.tableA.length; i++) {
			for (int j = 0; j < dstT.tableA[i].length; j++) {
				dstT.tableA[i][j] = getAsLong();
			}
		}
		
		for (int i = 0; i < dstT.tableB.length; i++) {
			for (int j = 0; j < dstT.tableB[i].length; j++) {
    			// tableB cells are read as unsigned ints and stored in the long cells, unlike
    			// tableA's full longs.
    			dstT.tableB[i][j] = getAsUInt();
    		}
		}
		
		// 后续字段只在还有剩余数据时存在
		if (length - offset > 0) {
        	// With no bytes left, count, mode and kind keep their earlier values, and tag and
        	// halves keep their current arrays.
        	dstT.count = getAsInt();
        	// Replaces the 4-byte tag array from Block's initializer with the array read here.
        	dstT.tag = getAsBytes(4);
        	dstT.mode = getAsByte();
        	dstT.kind = getAsByte();
        	
        	for (int i = 0; i < dstT.halves.length; i++) {
        		dstT.halves[i] = getAsShort();
        	}
        }
		return dstT;
	}

}
