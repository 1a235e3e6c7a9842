package com.cytanix.util.struct.game;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

/**
 * 汇总记录解析器
 */
public final class SummaryRecordReader extends StructParser {

	public SummaryRecordReader(TlvCodec codec) {
		super(codec);
	}

	@Override
	public Object parseStruct(Object obj) {
		if (null == obj) {
			return null;
		}
		FishingGameRecord summary = (FishingGameRecord) obj;
		summary.serial = getAsLong();
		summary.cfgA = getAsInt();
		summary.cfgB = getAsInt();
		summary.cfgC = getAsInt();
		summary.cfgD = getAsInt();
		summary.cfgE = getAsInt();
		// cfgH is read between cfgE and cfgF. Assignment follows the stream order, not the letter
		// order.
		summary.cfgH = getAsInt();
		summary.cfgF = getAsInt();
		summary.cfgG = getAsInt();
		return summary;
	}

}
