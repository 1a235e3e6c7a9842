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
		summary.code = getAsLong();
		summary.firstScore = getAsInt();
		summary.secondScore = getAsInt();
		summary.thirdScore = getAsInt();
		summary.fourthScore = getAsInt();
		summary.fifthScore = getAsInt();
		// The type word sits between the fifth and sixth scores on the wire.
		summary.type = getAsInt();
		summary.sixthScore = getAsInt();
		summary.seventhScore = getAsInt();
		return summary;
	}

}
