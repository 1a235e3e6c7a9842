package com.cytanix.util.struct.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.cytanix.common.entity.TlvCodec;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A tower player's entry (code, packed bits, time) as TowerApi reads it for the floor list and the
 * room refresh: the played bit, the layer reached and the relegations come out of one packed int.
 */
public class PlayerFlagsReaderTest {

	private static TlvCodec value(long code, int packed, int time) {
		byte[] bytes = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN).putLong(code).putInt(packed).putInt(time).array();
		TlvCodec tlv = new TlvCodec();
		tlv.input = bytes;
		tlv.valueOffset = 0;
		tlv.valueLength = bytes.length;
		return tlv;
	}

	@Test
	public void unpacksPlayedLayerAndRelegations() {
		int packed = 1 | 37 << 6 | 3 << 13 | 5 << 21 | 1 << 29;
		PlayerFlags flags = new PlayerFlags();
		new PlayerFlagsReader(value(90001L, packed, 1700000000)).parseStruct(flags);
		assertEquals(90001L, flags.code);
		assertEquals(1, flags.offset);
		assertEquals(37, flags.myLayer);
		assertEquals(3, flags.relegationTimes);
		assertEquals(5, flags.rankBits);
		assertEquals(1, flags.stateBit);
		assertEquals(1700000000, flags.time);

		// 127 is the highest layer the 7 bits hold; the played bit stays clear.
		new PlayerFlagsReader(value(1L, 127 << 6, 0)).parseStruct(flags);
		assertEquals(0, flags.offset);
		assertEquals(127, flags.myLayer);
		assertEquals(0, flags.relegationTimes);
	}

	@Test
	public void nullTargetReadsNothing() {
		assertNull(new PlayerFlagsReader(value(1L, 1, 1)).parseStruct(null));
	}
}
