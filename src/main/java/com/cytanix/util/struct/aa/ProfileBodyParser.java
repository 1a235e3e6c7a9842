/*
 * Fills the activity part of a Profile in wire order: login fields, eleven history ints, counters,
 * rank, gender, region, score, rating, points and a 64-byte avatar.
 */
package com.cytanix.util.struct.aa;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class ProfileBodyParser extends StructParser {

	public ProfileBodyParser(TlvCodec codec) {
		super(codec);
	}

	@Override
	public final Object parseStruct(Object dst) {
		if (null == dst) {
			return null;
		}

		Profile dstT = (Profile) dst;
		dstT.lastLogin = getAsInt();
		dstT.loginCount = getAsInt();
		
		// Each call makes a fresh history array, dropping any earlier one; the avatar array below
		// is handled the same way.
		dstT.history = new int[11];
		for (int i = 0; i < dstT.history.length; i++) {
			dstT.history[i] = getAsInt();
		}
		
		dstT.sessionCount = getAsInt();
		dstT.coinsA = getAsInt();
		dstT.coinsB = getAsInt();
		dstT.rank = getAsShort();
		dstT.gender = getAsByte();
		dstT.region = getAsByte();
		dstT.score = getAsInt();
		dstT.rating = getAsInt();
		// points is read after rating, so the order of the reads, not the field order in Profile,
		// sets the layout.
		dstT.points = getAsInt();
		
		dstT.avatar = new byte[64];
		for (int i = 0; i < dstT.avatar.length; i++) {
			dstT.avatar[i] = getAsByte();
		}
		return dstT;
	}

}
