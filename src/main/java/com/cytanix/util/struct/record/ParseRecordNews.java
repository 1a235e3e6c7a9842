/*
 * Reads a news record as a long code, a reserved long and an int date, in that order, into a
 * NewsRecord.
 */
package com.cytanix.util.struct.record;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;
import com.cytanix.util.utils.DateUtils;

import java.text.ParseException;

/**
 * @category 解析新闻记录。
 */
public final class ParseRecordNews extends StructParser {
	
	private final String tag = "ParseRecordNews"; //ParseRecordNews

	public ParseRecordNews(TlvCodec reader) {
		super(reader);
	}

	@Override
	public final Object parseStruct(Object object) {
		if (object == null) {
			return null;
		}
		NewsRecord record = (NewsRecord) object;
		record.newsCode = getAsLong();
		getAsLong(); //保留，不使用。
		record.dateValue = getAsInt();
		String strDate = null;
		try {
			// A ParseException here is printed and does not stop parsing; the record is returned
			// either way.
			strDate = DateUtils.timestampToDateTime(record.dateValue);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		String message = "ParseRecordNews, strDate:" + strDate;
		return record;
	}
	
}
