/*
 * Fills a caller-supplied Profile from the StructParser's data. It reads each field in the order
 * of the offsets noted in Profile, from versionCode at 0 to the 100 slotValues starting at 120.
 */
package com.cytanix.util.struct.profile;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class ProfileReader extends StructParser {
	
	public ProfileReader(TlvCodec data) {
		super(data);
	}

	@Override
	public final Object parseStruct(Object out) {
		
		if (out == null) return null;

		Profile profile = (Profile) out;
		profile.versionCode = getAsInt();
		profile.prefixCode = getAsInt();
		profile.levelCode = getAsInt();
		profile.ownerCode = getAsInt();
		profile.pointsA = getAsInt();
		profile.pointsB = getAsInt();
		profile.stateCode = getAsInt();
		profile.rankCode = getAsInt();
		// The title is read with length 32, matching Profile's offsets that jump from 32 to 64.
		profile.title = getAsString(32);
		profile.sizeA = getAsInt();
		profile.sizeB = getAsInt();
		profile.shortA = getAsShort();
		profile.shortB = getAsShort();
		profile.flagByteA = getAsByte();
		profile.flagByteB = getAsByte();
		profile.flagByteC = getAsByte();
		profile.flagByteD = getAsByte();
		profile.startValue = getAsInt();
		profile.endValue = getAsInt();
		// The loop bounds (3, 3, 4, 100) must match the array lengths Profile allocates, or these
		// loops throw ArrayIndexOutOfBoundsException.
		for (int i = 0; i < 3; ++i) {
			profile.keyCodes[i] = getAsLong();
		}
		for (int i = 0; i < 3; ++i) {
			profile.keyFlags[i] = getAsByte();
		}
		profile.mainFlag = getAsByte();
		for (int i = 0; i < 4; ++i) {
			profile.slotFlags[i] = getAsByte();
		}
		for (int i = 0; i < 100; ++i) {
			profile.slotValues[i] = getAsShort();
		}
		
		return profile;
	}

}
