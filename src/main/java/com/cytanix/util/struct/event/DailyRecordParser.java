/*
 * Fills a caller-supplied CollectInfo with three reads from the stream: a long message code, an
 * int that DateUtils turns into a date, and an int whose low 16 bits become the flag.
 */
package com.cytanix.util.struct.event;

import com.cytanix.util.struct.collect.CollectInfo;
import com.cytanix.util.struct.parser.StructParser;
import com.cytanix.util.utils.DateUtils;

import java.text.ParseException;

public final class DailyRecordParser extends StructParser {

	@Override
	public final Object parseStruct(Object template) {
		if (template == null) {
			return null;
		}

		CollectInfo collInfo = (CollectInfo) template;

		collInfo.newMessageCode = getAsLong();

		// If the date conversion throws, date keeps its previous value, but the int has already
		// been consumed, so the flag read that follows stays in step with the stream.
		try {
			collInfo.date = DateUtils.formatLocalDateTime(getAsInt());
		} catch (ParseException e) {
			String str = "Exception:" + e;
		}

		collInfo.flag = getAsInt() & 65535;

		return collInfo;
	}
}
