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
		// The layout is four ints, three longs, then three ints. Reading in a different order
		// would misalign every later field.
		energy.countA = getAsInt();
		energy.countB = getAsInt();
		energy.countC = getAsInt();
		energy.countD = getAsInt();
		energy.totalA = getAsLong();
		energy.totalB = getAsLong();
		energy.totalC = getAsLong();
		energy.valueA = getAsInt();
		energy.valueB = getAsInt();
		energy.valueC = getAsInt();
		return energy;
	}

}
