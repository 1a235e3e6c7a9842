package com.cytanix.util.struct.update;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.account.UserCountStats;
import com.cytanix.util.struct.parser.StructParser;

/**
 * Reads the user count reply: registered players, then registered entities, one int each.
 */
public final class UpdateParamsParser extends StructParser {

	public UpdateParamsParser(TlvCodec codec) {
		super(codec);
	}

	@Override
	public Object parseStruct(Object struct) {
		if (struct == null) {
			return null;
		}
		UserCountStats stats = (UserCountStats) struct;
		stats.regPlayer = getAsInt();
		stats.regEntity = getAsInt();
		return stats;
	}

}
