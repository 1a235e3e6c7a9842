/*
 * Tag-keyed value map on top of TagMap that can be rebuilt from a byte array or turned back into
 * one. Every override only delegates to TagMap, so the encoding and the result for missing tags
 * are decided there. Beside the tagged values it keeps serializable values in a private local map.
 * TagMap cannot reach that map, so those values take no part in isContainTag or the TagMap
 * getters.
 */
package cn.cytanix.nemo.util.transmit;

import cn.cytanix.nemo.logic.map.TagMap;

import java.io.Serializable;
import java.util.ArrayList;

public class CytanixMap extends TagMap implements Serializable {
	  
	/**
	 * A fixed serialVersionUID keeps Java serialization compatible when this class changes.
	 */
	private static final long serialVersionUID = -8631531018194515227L;
	
	public CytanixMap() {
		super();
	}
	
	/**
	 * Same as the slice constructor with offset 0 and the full length. A null array throws
	 * NullPointerException when data.length is read.
	 */
	public CytanixMap(byte[] data) {
		super(data, 0, data.length);
	}
	
	/**
	 * offset and len are passed to TagMap unchanged.
	 */
	public CytanixMap(byte[] data, int offset, int len) {
		super(data, offset, len);
	}
	
	@Override
	public boolean isContainTag(int tag) {
		// The getters from here down add nothing to TagMap; what a tag that was never put returns
		// is decided there.
		return super.isContainTag(tag);
	}
	
	@Override
	public boolean getBoolean(int tag) {
		return super.getBoolean(tag);
	}
	
	@Override
	public long getLong(int tag) {
		return super.getLong(tag);
	}
	
	@Override
	public String getString(int tag) {
		return super.getString(tag);
	}
	
	/**
	 * Nested maps come back as CytanixMap, which keeps the subclass type through nesting.
	 */
	@Override
	public CytanixMap getCytanixMap(int tag) {
		return super.getCytanixMap(tag);
	}
	
	@Override
	public long[] getLongArray(int tag) {
		return super.getLongArray(tag);
	}
	
	@Override
	public int[] getIntArray(int tag) {
		return super.getIntArray(tag);
	}
	
	@Override
	public short[] getShortArray(int tag) {
		return super.getShortArray(tag);
	}
	
	@Override
	public byte[] getByteArray(int tag) {
		return super.getByteArray(tag);
	}
	
	@Override
	public ArrayList getList_Long(int tag) {
		// List getters return a raw ArrayList, so callers must cast the elements.
		return super.getList_Long(tag);
	}
	
	@Override
	public ArrayList getList_String(int tag) {
		return super.getList_String(tag);
	}
	
	@Override
	public ArrayList getList_CytanixMap(int tag) {
		return super.getList_CytanixMap(tag);
	}
	
	@Override
	public ArrayList getList_LongArray(int tag) {
		return super.getList_LongArray(tag);
	}
	
	@Override
	public ArrayList getList_IntArray(int tag) {
		return super.getList_IntArray(tag);
	}
	
	@Override
	public ArrayList getList_ShortArray(int tag) {
		return super.getList_ShortArray(tag);
	}
	
	@Override
	public ArrayList getList_ByteArray(int tag) {
		return super.getList_ByteArray(tag);
	}
	
	/**
	 * The result can be fed back into CytanixMap(byte[]) to rebuild the map.
	 */
	@Override
	public byte[] toByteArray() {
		return super.toByteArray();
	}

	@Override
	public void put(int tag, boolean value) {
		// Each put overload hands tag and value to TagMap unchanged.
		super.put(tag, value);
	}

	@Override
	public void put(int tag, long value) {
		super.put(tag, value);
	}

	@Override
	public void put(int tag, String value) {
		super.put(tag, value);
	}

	@Override
	public void put(int tag, CytanixMap map) {
		super.put(tag, map);
	}

	@Override
	public void put(int tag, long[] value) {
		super.put(tag, value);
	}

	@Override
	public void put(int tag, int[] value) {
		super.put(tag, value);
	}

	@Override
	public void put(int tag, short[] value) {
		super.put(tag, value);
	}

	@Override
	public void put(int tag, byte[] value) {
		super.put(tag, value);
	}

	@Override
	public void putList_Long(int tag, ArrayList list) {
		super.putList_Long(tag, list);
	}

	@Override
	public void putList_String(int tag, ArrayList list) {
		super.putList_String(tag, list);
	}

	@Override
	public void putList_CytanixMap(int tag, ArrayList list) {
		super.putList_CytanixMap(tag, list);
	}

	@Override
	public void putList_LongArray(int tag, ArrayList list) {
		super.putList_LongArray(tag, list);
	}

	@Override
	public void putList_IntArray(int tag, ArrayList list) {
		super.putList_IntArray(tag, list);
	}

	@Override
	public void putList_ShortArray(int tag, ArrayList list) {
		super.putList_ShortArray(tag, list);
	}

	@Override
	public void putList_ByteArray(int tag, ArrayList list) {
		super.putList_ByteArray(tag, list);
	}

	/** Values a screen keeps beside the tags (e.g. the picked pictures of a vote option); never encoded. */
	private final java.util.HashMap<Integer, Serializable> localValues = new java.util.HashMap<Integer, Serializable>();

	public void putSerializable(int tag, Serializable value) {
		// Tag numbers here form a separate key space from put. A value stored here never
		// overwrites or shadows a tagged value with the same number, and isContainTag does not see
		// it.
		localValues.put(tag, value);
	}

	public Serializable getSerializable(int tag) {
		// Returns null both for a tag that was never stored and for a tag stored with a null
		// value, as HashMap.get does.
		return localValues.get(tag);
	}

}
