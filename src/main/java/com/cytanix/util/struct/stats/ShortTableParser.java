/*
 * Decodes a table of unsigned 16-bit settings from a TlvCodec-backed reader into a ConfigRecord
 * from the sync package. Each value is read right after the one before it, so the order of the
 * statements sets the order on the wire, not the numbers in the field names.
 */
package com.cytanix.util.struct.stats;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;
import com.cytanix.util.struct.sync.ConfigRecord;

public final class ShortTableParser extends StructParser {

	public ShortTableParser(TlvCodec codec) {
		super(codec);
	}
	
	/**
	 * Reads 58 unsigned shorts into the ConfigRecord settings, in field order. A null result
	 * consumes nothing and returns null.
	 */
	@Override
	public Object parseStruct(Object result) {
		if (result != null) {
			ConfigRecord table = (ConfigRecord) result;
			// The setting numbers are not contiguous and these reads must keep this sequence;
			// inserting, removing or moving one line shifts every value after it into the wrong
			// field.
			table.setting18 = getAsUShort();
			table.setting19 = getAsUShort();
			table.setting20 = getAsUShort();
			table.setting21 = getAsUShort();
			table.setting22 = getAsUShort();
			table.setting23 = getAsUShort();
			table.setting24 = getAsUShort();
			table.setting25 = getAsUShort();
			table.setting26 = getAsUShort();
			// setting41 follows setting26 directly on the wire; gaps in the numbering are not gaps
			// in the input.
			table.setting41 = getAsUShort();
			table.setting73 = getAsUShort();
			table.setting74 = getAsUShort();
			table.setting75 = getAsUShort();
			table.setting76 = getAsUShort();
			table.setting77 = getAsUShort();
			// setting42 comes after setting77, out of numeric order.
			table.setting42 = getAsUShort();
			table.setting61 = getAsUShort();
			table.setting78 = getAsUShort();
			table.setting79 = getAsUShort();
			table.setting62 = getAsUShort();
			table.setting63 = getAsUShort();
			table.setting64 = getAsUShort();
			table.setting65 = getAsUShort();
			table.setting80 = getAsUShort();
			table.setting37 = getAsUShort();
			table.setting66 = getAsUShort();
			table.setting67 = getAsUShort();
			table.setting98 = getAsUShort();
			table.setting99 = getAsUShort();
			table.setting100 = getAsUShort();
			table.setting101 = getAsUShort();
			table.setting102 = getAsUShort();
			table.setting103 = getAsUShort();
			table.setting104 = getAsUShort();
			table.setting105 = getAsUShort();
			table.setting107 = getAsUShort();
			table.setting108 = getAsUShort();
			table.setting109 = getAsUShort();
			table.setting110 = getAsUShort();
			table.setting111 = getAsUShort();
			table.setting114 = getAsUShort();
			table.setting115 = getAsUShort();
			table.setting116 = getAsUShort();
			table.setting117 = getAsUShort();
			table.setting118 = getAsUShort();
			table.setting123 = getAsUShort();
			table.setting124 = getAsUShort();
			table.setting125 = getAsUShort();
			table.setting126 = getAsUShort();
			table.setting127 = getAsUShort();
			// setting129 is read before setting128, so sorting these two lines by number would
			// swap their values.
			table.setting129 = getAsUShort();
			table.setting128 = getAsUShort();
			table.setting131 = getAsUShort();
			table.setting132 = getAsUShort();
			table.setting137 = getAsUShort();
			// Likewise, setting143 comes before setting142 in the input.
			table.setting143 = getAsUShort();
			table.setting142 = getAsUShort();
			table.setting145 = getAsUShort();
			return table;
		}
		return null;
	}

}
