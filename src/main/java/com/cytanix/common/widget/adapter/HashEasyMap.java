/*
 * Record that keeps only the string form of each value, so getValue also returns a String.
 */
package com.cytanix.common.widget.adapter;

import java.util.HashMap;

public class HashEasyMap extends AbstractEasyMap {
	@SuppressWarnings("unused")
	private final String tag = "EHashMap";
	
	private HashMap<String, String> map;
	
	public HashEasyMap() {
		map = new HashMap<String, String>();
	}
	
	public final String getString(String key) {
		return map.get(key);
	}
	
	public final void putValue(String key, Object value) {
		// Null values are ignored, leaving any earlier value for the key in place.
		if(value != null) map.put(key, String.valueOf(value));
	}
	
	public final Object getValue(String key) {
		return map.get(key);
	}
}
