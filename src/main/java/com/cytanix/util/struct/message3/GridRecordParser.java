/*
 * Reads 40 shorts into a caller-supplied GridRecord row by row, so each row's ten values arrive
 * back to back. The record's cells array must already be 4 by 10.
 */
package com.cytanix.util.struct.message3;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

/** 4行10列数据解析 */
public final class GridRecordParser extends StructParser {
	
	public GridRecordParser(TlvCodec codec) {
		super(codec);
	}

	@Override
	public final Object parseStruct(Object source) {
		if (source == null) {
			return null;
		}
		GridRecord result = (GridRecord) source;
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 10; j++) {
				result.cells[i][j] = getAsShort();
			}
		}
		return result;
	}

}
