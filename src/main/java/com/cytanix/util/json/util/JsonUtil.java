package com.cytanix.util.json.util;

import com.google.gson.Gson;

/**
 * Reads a server reply written as JSON into its result class.
 */
public final class JsonUtil {

	private JsonUtil() {
	}

	/** The object of cls that json describes. */
	public static <T> T fromJson(String json, Class<T> cls) {
		return new Gson().fromJson(json, cls);
	}
}
