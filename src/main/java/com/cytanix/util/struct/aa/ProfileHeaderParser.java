/*
 * Fills the identity part of a Profile: userId, age, height, status, three flag bytes, five codes,
 * the day fields and visits, then balance and credits.
 */
package com.cytanix.util.struct.aa;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class ProfileHeaderParser extends StructParser {

	public ProfileHeaderParser(TlvCodec codec) {
		super(codec);
	}

	@Override
	public final Object parseStruct(Object dst) {
		if (null == dst) {
			return null;
		}

		Profile dstT = (Profile) dst;
		dstT.userId = getAsLong();
		dstT.age = getAsShort();
		dstT.height = getAsShort();
		dstT.status = getAsByte();
		dstT.flagA = getAsByte();
		dstT.flagB = getAsByte();
		dstT.flagC = getAsByte();
		
		// Each call makes a new five-element codes array, replacing any earlier one.
		dstT.codes = new int[5];
		for (int i = 0; i < 5; i++) {
			dstT.codes[i] = getAsInt();
		}
		
		dstT.createdDay = getAsInt();
		dstT.updatedDay = getAsInt();
		dstT.visits = getAsInt();
		dstT.balance = getAsLong();
		dstT.credits = getAsLong();
		return dstT;
	}

}
