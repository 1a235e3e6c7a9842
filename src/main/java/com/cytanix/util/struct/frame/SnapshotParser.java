/*
 * Reads three longs, an unsigned count and a signed int status into the supplied Snapshot, in that
 * order, and returns it.
 */
package com.cytanix.util.struct.frame;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class SnapshotParser extends StructParser {

	public SnapshotParser(TlvCodec parser) {
		super(parser);
	}

	@Override
	public final Object parseStruct(Object template) {
		if (template == null) {
			return null;
		}

		Snapshot snapshot = (Snapshot) template;

		snapshot.startTime = getAsLong();

		snapshot.endTime = getAsLong();

		snapshot.baseValue = getAsLong();

		// count goes through getAsUInt, while status below is read as a signed int.
		snapshot.count = getAsUInt();

		snapshot.status = getAsInt();

		return snapshot;
	}
}
