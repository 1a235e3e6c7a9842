/*
 * Fills a caller-supplied CounterRecord by calling the base parser's getters in a fixed order:
 * four ints, three longs, then three ints. A null argument returns null before anything is read,
 * and an object of another type fails the cast with a ClassCastException.
 */
package com.cytanix.util.struct.game;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class CounterRecordReader extends StructParser {

	public CounterRecordReader(TlvCodec codec) {
		super(codec);
	}

	@Override
	public Object parseStruct(Object obj) {
		if (null == obj) {
			return null;
		}
		CounterRecord energy = (CounterRecord) obj;
		energy.money = getAsInt();
		energy.surplusFish = getAsInt();
		energy.uncollectedFish = getAsInt();
		energy.weight = getAsInt();
		energy.firstCode = getAsLong();
		energy.secondCode = getAsLong();
		energy.thirdCode = getAsLong();
		energy.firstWeight = getAsInt();
		energy.secondWeight = getAsInt();
		energy.thirdWeight = getAsInt();
		return energy;
	}

}
