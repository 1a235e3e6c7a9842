/*
 * Fills a Car from the reader in a fixed order and splits one packed short into bit fields; a null
 * target reads nothing and returns null.
 */
package com.cytanix.util.struct.car;

import com.cytanix.common.entity.TlvCodec;
import com.cytanix.util.struct.parser.StructParser;

public final class CarParser extends StructParser {

	public CarParser(TlvCodec codec) {
		super(codec);
	}

	@Override
	public Object parseStruct(Object result) {
		if (result != null) {
			Car car = (Car) result;
			car.id = getAsLong();
			car.model = getAsShort();
			
			// one short holding several packed bit fields
			short bits = getAsShort();
			// gearBits keeps the whole short without splitting it.
			car.gearBits = bits;
			car.flagBits = (short) (bits & 0xff);
			car.seatBits = (short) (bits >> 8 & 0x07);
			// Bits 11 to 15, masked after the arithmetic shift, so 0xF800 gives 31.
			car.engineBits = (short) (bits >> 11 & 0x1f);
			
			car.serial = getAsInt();
			car.plate = getAsString(20);
			car.price = getAsInt();
			
			return car;
		}
		return null;
	}

}
