package cn.cytanix.nemo.logic.map;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Map from signed 16-bit tags to values, and its byte encoding (the form the engine reads and
 * answers in). Encoding, big-endian: each entry is [tag i16][kind u8][length u32][value]; a map
 * value is itself an encoded map; strings are UTF-8; arrays are their elements one after another;
 * a list is [count u32] then, per element, [length u32][element]. A struct field (addStructMap) is
 * a byte[] holding such a list of encoded maps; read as one map, it gives the first. Absent tags read as 0, false or null.
 */
public class TagMap implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final int BOOL = 1, LONG = 2, STRING = 3, MAP = 4, LONGS = 5, INTS = 6, SHORTS = 7, BYTES = 8;
	private static final int LIST = 0x80;

	private final LinkedHashMap<Integer, Object> mValues = new LinkedHashMap<Integer, Object>();
	private final LinkedHashMap<Integer, Integer> mKinds = new LinkedHashMap<Integer, Integer>();
	private final HashSet<Integer> mStructs = new HashSet<Integer>();

	public TagMap() {
	}

	public TagMap(byte[] data, int offset, int len) {
		ByteBuffer in = ByteBuffer.wrap(data, offset, len);
		while (in.remaining() >= 7) {
			int tag = in.getShort();
			int kind = in.get() & 0xff;
			int size = in.getInt();
			byte[] value = new byte[size];
			in.get(value);
			mValues.put(tag, decode(kind, value));
			mKinds.put(tag, kind);
		}
	}

	private static int key(int tag) {
		return (short) tag;
	}

	private void set(int tag, int kind, Object value) {
		mValues.put(key(tag), value);
		mKinds.put(key(tag), kind);
	}

	public boolean isContainTag(int tag) {
		return mValues.containsKey(key(tag));
	}

	public boolean getBoolean(int tag) {
		Object v = mValues.get(key(tag));
		if (v instanceof Boolean) return (Boolean) v;
		return v instanceof Number && ((Number) v).longValue() != 0;
	}

	public long getLong(int tag) {
		Object v = mValues.get(key(tag));
		if (v instanceof Number) return ((Number) v).longValue();
		if (v instanceof Boolean) return (Boolean) v ? 1 : 0;
		return 0;
	}

	public String getString(int tag) {
		Object v = mValues.get(key(tag));
		return v instanceof String ? (String) v : null;
	}

	public CytanixMap getCytanixMap(int tag) {
		Object v = mValues.get(key(tag));
		if (v instanceof ArrayList && mStructs.contains(key(tag)) && !((ArrayList) v).isEmpty()) {
			// a struct field read as one record (see addStructMap): its first record
			v = ((ArrayList) v).get(0);
		}
		return v instanceof CytanixMap ? (CytanixMap) v : null;
	}

	public long[] getLongArray(int tag) {
		Object v = mValues.get(key(tag));
		return v instanceof long[] ? (long[]) v : null;
	}

	public int[] getIntArray(int tag) {
		Object v = mValues.get(key(tag));
		return v instanceof int[] ? (int[]) v : null;
	}

	public short[] getShortArray(int tag) {
		Object v = mValues.get(key(tag));
		return v instanceof short[] ? (short[]) v : null;
	}

	public byte[] getByteArray(int tag) {
		Object v = mValues.get(key(tag));
		return v instanceof byte[] ? (byte[]) v : null;
	}

	private ArrayList list(int tag) {
		Object v = mValues.get(key(tag));
		return v instanceof ArrayList ? (ArrayList) v : null;
	}

	public ArrayList getList_Long(int tag) { return list(tag); }
	public ArrayList getList_String(int tag) { return list(tag); }
	public ArrayList getList_CytanixMap(int tag) { return list(tag); }
	public ArrayList getList_LongArray(int tag) { return list(tag); }
	public ArrayList getList_IntArray(int tag) { return list(tag); }
	public ArrayList getList_ShortArray(int tag) { return list(tag); }
	public ArrayList getList_ByteArray(int tag) { return list(tag); }

	public void put(int tag, boolean value) { set(tag, BOOL, value); }
	public void put(int tag, long value) { set(tag, LONG, value); }
	public void put(int tag, String value) { set(tag, STRING, value); }
	public void put(int tag, CytanixMap map) { set(tag, MAP, map); }
	public void put(int tag, long[] value) { set(tag, LONGS, value); }
	public void put(int tag, int[] value) { set(tag, INTS, value); }
	public void put(int tag, short[] value) { set(tag, SHORTS, value); }
	public void put(int tag, byte[] value) { set(tag, BYTES, value); }

	public void putList_Long(int tag, ArrayList list) { set(tag, LIST | LONG, list); }
	public void putList_String(int tag, ArrayList list) { set(tag, LIST | STRING, list); }
	public void putList_CytanixMap(int tag, ArrayList list) { set(tag, LIST | MAP, list); }
	public void putList_LongArray(int tag, ArrayList list) { set(tag, LIST | LONGS, list); }
	public void putList_IntArray(int tag, ArrayList list) { set(tag, LIST | INTS, list); }
	public void putList_ShortArray(int tag, ArrayList list) { set(tag, LIST | SHORTS, list); }
	public void putList_ByteArray(int tag, ArrayList list) { set(tag, LIST | BYTES, list); }

	/**
	 * Re-reads the byte[] under tag as a list of struct records (encoded maps, see the class
	 * comment) and stores that list under the same tag, for getList_CytanixMap. The record
	 * class names the struct; in this encoding every record carries its own tags.
	 */
	public void addStructMap(int tag, Class structClass) {
		byte[] bytes = getByteArray(tag);
		if (bytes != null) {
			set(tag, LIST | MAP, decode(LIST | MAP, bytes));
			mStructs.add(key(tag));
		}
	}

	/** The first record of a struct field's bytes (the list addStructMap reads), as a struct's parse reads it. */
	public static CytanixMap structRecord(byte[] bytes) {
		ArrayList list = (ArrayList) decode(LIST | MAP, bytes);
		return list.isEmpty() ? new CytanixMap() : (CytanixMap) list.get(0);
	}

	public byte[] toByteArray() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<Integer, Object> e : mValues.entrySet()) {
			if (e.getValue() == null) continue;
			int kind = mKinds.get(e.getKey());
			byte[] value = encode(kind, e.getValue());
			out.write(e.getKey() >> 8);
			out.write(e.getKey());
			out.write(kind);
			writeInt(out, value.length);
			out.write(value, 0, value.length);
		}
		return out.toByteArray();
	}

	private static void writeInt(ByteArrayOutputStream out, int v) {
		out.write(v >>> 24);
		out.write(v >>> 16);
		out.write(v >>> 8);
		out.write(v);
	}

	private static byte[] encode(int kind, Object v) {
		if ((kind & LIST) != 0) {
			ArrayList list = (ArrayList) v;
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			writeInt(out, list.size());
			for (Object item : list) {
				byte[] b = encode(kind & ~LIST, item);
				writeInt(out, b.length);
				out.write(b, 0, b.length);
			}
			return out.toByteArray();
		}
		switch (kind) {
			case BOOL:
				return new byte[] {(byte) ((Boolean) v ? 1 : 0)};
			case LONG:
				return ByteBuffer.allocate(8).putLong(((Number) v).longValue()).array();
			case STRING:
				return ((String) v).getBytes(StandardCharsets.UTF_8);
			case MAP:
				return ((TagMap) v).toByteArray();
			case LONGS: {
				long[] a = (long[]) v;
				ByteBuffer b = ByteBuffer.allocate(a.length * 8);
				for (long x : a) b.putLong(x);
				return b.array();
			}
			case INTS: {
				int[] a = (int[]) v;
				ByteBuffer b = ByteBuffer.allocate(a.length * 4);
				for (int x : a) b.putInt(x);
				return b.array();
			}
			case SHORTS: {
				short[] a = (short[]) v;
				ByteBuffer b = ByteBuffer.allocate(a.length * 2);
				for (short x : a) b.putShort(x);
				return b.array();
			}
			default:
				return (byte[]) v;
		}
	}

	private static Object decode(int kind, byte[] v) {
		ByteBuffer in = ByteBuffer.wrap(v);
		if ((kind & LIST) != 0) {
			int count = in.getInt();
			ArrayList list = new ArrayList(count);
			for (int i = 0; i < count; i++) {
				byte[] item = new byte[in.getInt()];
				in.get(item);
				list.add(decode(kind & ~LIST, item));
			}
			return list;
		}
		switch (kind) {
			case BOOL:
				return v.length > 0 && v[0] != 0;
			case LONG:
				return in.getLong();
			case STRING:
				return new String(v, StandardCharsets.UTF_8);
			case MAP:
				return new CytanixMap(v, 0, v.length);
			case LONGS: {
				long[] a = new long[v.length / 8];
				for (int i = 0; i < a.length; i++) a[i] = in.getLong();
				return a;
			}
			case INTS: {
				int[] a = new int[v.length / 4];
				for (int i = 0; i < a.length; i++) a[i] = in.getInt();
				return a;
			}
			case SHORTS: {
				short[] a = new short[v.length / 2];
				for (int i = 0; i < a.length; i++) a[i] = in.getShort();
				return a;
			}
			default:
				return v;
		}
	}
}
