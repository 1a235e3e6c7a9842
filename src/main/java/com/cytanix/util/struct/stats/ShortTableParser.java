package com.cytanix.util.struct.stats;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class ShortTableParser extends StructParser {

	public ShortTableParser(TlvCodec codec) {
		super(codec);
	}
	
	/**
	 * Reads 58 unsigned shorts into value1 through value58, with value1 first. A null result
	 * consumes nothing and returns null.
	 */
	@Override
	public Object parseStruct(Object result) {
		if (result != null) {
			// The order of these reads is the layout. Inserting, removing or reordering one line
			// shifts every later value into the wrong field.
			ShortTable table = (ShortTable) result;
			table.value1 = getAsUShort();
			table.value2 = getAsUShort();
			table.value3 = getAsUShort();
			table.value4 = getAsUShort();
			table.value5 = getAsUShort();
			table.value6 = getAsUShort();
			table.value7 = getAsUShort();
			table.value8 = getAsUShort();
			table.value9 = getAsUShort();
			table.value10 = getAsUShort();
			table.value11 = getAsUShort();
			table.value12 = getAsUShort();
			table.value13 = getAsUShort();
			table.value14 = getAsUShort();
			table.value15 = getAsUShort();
			table.value16 = getAsUShort();
			table.value17 = getAsUShort();
			table.value18 = getAsUShort();
			table.value19 = getAsUShort();
			table.value20 = getAsUShort();
			table.value21 = getAsUShort();
			table.value22 = getAsUShort();
			table.value23 = getAsUShort();
			table.value24 = getAsUShort();
			table.value25 = getAsUShort();
			table.value26 = getAsUShort();
			table.value27 = getAsUShort();
			table.value28 = getAsUShort();
			table.value29 = getAsUShort();
			table.value30 = getAsUShort();
			table.value31 = getAsUShort();
			table.value32 = getAsUShort();
			table.value33 = getAsUShort();
			table.value34 = getAsUShort();
			table.value35 = getAsUShort();
			table.value36 = getAsUShort();
			table.value37 = getAsUShort();
			table.value38 = getAsUShort();
			table.value39 = getAsUShort();
			table.value40 = getAsUShort();
			table.value41 = getAsUShort();
			table.value42 = getAsUShort();
			table.value43 = getAsUShort();
			table.value44 = getAsUShort();
			table.value45 = getAsUShort();
			table.value46 = getAsUShort();
			table.value47 = getAsUShort();
			table.value48 = getAsUShort();
			table.value49 = getAsUShort();
			table.value50 = getAsUShort();
			table.value51 = getAsUShort();
			table.value52 = getAsUShort();
			table.value53 = getAsUShort();
			table.value54 = getAsUShort();
			table.value55 = getAsUShort();
			table.value56 = getAsUShort();
			table.value57 = getAsUShort();
			table.value58 = getAsUShort();
			return table;
		}
		return null;
	}

}
