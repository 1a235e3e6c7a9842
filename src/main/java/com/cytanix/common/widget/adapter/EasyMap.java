/*
 * HashMap-backed record that stores values as given and reads any of them back as text.
 */
package com.cytanix.common.widget.adapter;

import java.util.HashMap;

/**
 * 简单的EasyControl实现类
 * 
 */
public final class EasyMap extends AbstractEasyMap {
	@SuppressWarnings("unused")
	private final String tag = "EasyMap";

	private HashMap<String, Object> map;

	public EasyMap() {
		map = new HashMap<String, Object>();
	}

	public final String getString(String key) {
		Object o = map.get(key);
		// A missing key yields the text "null" rather than null.
		return String.valueOf(o);
	}

	public final void putValue(String key, Object value) {
		// A null value is stored as an empty string, so it reads back as "".
		if (value == null) {
			map.put(key, "");
		} else {
			map.put(key, value);
		}
	}

	public final Object getValue(String key) {
		return map.get(key);
	}
}
