package cn.cytanix.nemo.logic.map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cn.cytanix.nemo.logic.struct.WorkMsgData;
import cn.cytanix.nemo.util.transmit.CytanixMap;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class TagMapTest {

	@Test
	public void bytesRoundTripKeepsSignedTagsAndEveryKind() {
		CytanixMap inner = new CytanixMap();
		inner.put(256, "名字");
		CytanixMap map = new CytanixMap();
		map.put(-32750, -5L);
		map.put(32767, true);
		map.put(651, inner);
		map.put(177, new int[] {1, -2});
		map.put(-30432, new short[] {-1});
		map.putList_Long(48, new ArrayList<Long>(Arrays.asList(1L, Long.MIN_VALUE)));

		CytanixMap back = new CytanixMap(map.toByteArray());

		assertEquals(-5L, back.getLong(-32750));
		assertTrue(back.getBoolean(32767));
		assertEquals("名字", back.getCytanixMap(651).getString(256));
		assertArrayEquals(new int[] {1, -2}, back.getIntArray(177));
		assertArrayEquals(new short[] {-1}, back.getShortArray(-30432));
		assertEquals(Arrays.asList(1L, Long.MIN_VALUE), back.getList_Long(48));
	}

	@Test
	public void tagsAreSixteenBitAndAbsentTagsReadEmpty() {
		CytanixMap map = new CytanixMap();
		map.put(0x18000, 3L); // same 16-bit tag as -32768
		CytanixMap back = new CytanixMap(map.toByteArray());
		assertEquals(3L, back.getLong(-32768));
		assertFalse(back.isContainTag(5));
		assertEquals(0L, back.getLong(5));
		assertNull(back.getString(5));
		assertNull(back.getList_CytanixMap(5));
	}

	@Test
	public void structFieldBecomesListOfRecords() {
		CytanixMap record = new CytanixMap();
		record.put(-30453, 2L);
		CytanixMap holder = new CytanixMap();
		ArrayList<CytanixMap> records = new ArrayList<CytanixMap>(Arrays.asList(record, record));
		holder.putList_CytanixMap(651, records);
		byte[] listBytes = new CytanixMap(holder.toByteArray()).toByteArray();
		// the engine sends the records as a byte[] field: the list entry without its 7-byte entry header
		CytanixMap pushed = new CytanixMap();
		pushed.put(651, java.util.Arrays.copyOfRange(listBytes, 7, listBytes.length));

		pushed.addStructMap(651, WorkMsgData.class);

		assertEquals(2, pushed.getList_CytanixMap(651).size());
		assertEquals(2L, ((CytanixMap) pushed.getList_CytanixMap(651).get(1)).getLong(-30453));
	}
}
