/*
 * Reads nine long labels, then nine unsigned scores, sorts both arrays together by score in
 * descending order, then reads six trailing fields. All 18 array values are read before the sort
 * starts, so sorting never changes which stream bytes map to which field.
 */
package com.cytanix.util.struct.frame;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class RankingParser extends StructParser {

	public RankingParser(TlvCodec decoder) {
		super(decoder);
	}

	@Override
	public final Object parseStruct(Object template) {
		if (template == null) {
			return null;
		}

		RankingInfo info = (RankingInfo) template;

		// Each parse allocates fresh arrays, replacing any arrays already in the template.
		info.labels = new long[9];
		for (int i = 0; i < info.labels.length; i++) {
			info.labels[i] = getAsLong();
		}

		info.scores = new long[9];
		for (int i = 0; i < info.scores.length; i++) {
			info.scores[i] = getAsUInt();
		}

		// bubble sort by score, descending, keeping labels aligned
		for (int i = 0; i < info.scores.length; i++) {
			for (int j = 0; j < info.scores.length - i - 1; j++) {
				// The strict < leaves equal scores unswapped, so ties keep their read order; e.g.
				// scores 3 then 7 become 7 then 3, and their labels move with them.
				if (info.scores[j] < info.scores[j + 1]) {
					long temp = info.scores[j];
					info.scores[j] = info.scores[j + 1];
					info.scores[j + 1] = temp;
					temp = info.labels[j];
					info.labels[j] = info.labels[j + 1];
					info.labels[j + 1] = temp;
				}
			}
		}

		info.mode = getAsInt();

		info.total = getAsLong();

		info.level = getAsInt();

		info.rank = getAsInt();

		info.stars = getAsInt();

		info.points = getAsInt();

		return info;
	}
}
