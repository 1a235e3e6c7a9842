/*
 * Fills a Grid with a fresh 4 by 512 table, reading 2048 unsigned shorts row by row, so the stream
 * must hold all of them.
 */
package com.cytanix.util.struct.frame;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class TableParser extends StructParser {

	public TableParser(TlvCodec parser) {
		super(parser);
	}

	@Override
	public final Object parseStruct(Object template) {
		if (template == null) {
			return null;
		}

		Grid table = (Grid) template;

		// Any cells array already in the template is replaced.
		table.cells = new int[4][512];

		for (int i = 0; i < table.cells.length; i++) {
			for (int j = 0; j < table.cells[i].length; j++) {
				table.cells[i][j] = getAsUShort();
			}
		}

		return table;
	}
}
