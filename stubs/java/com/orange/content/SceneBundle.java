package com.orange.content;

import java.util.HashMap;

/**
 * Stand-in for the 2-D game engine's SceneBundle (com.orange.*, not available): the extras an
 * activity result hands to a scene. Only what the app uses.
 */
public class SceneBundle {

	private final HashMap<String, Long> mLongs = new HashMap<String, Long>();

	public void putLongExtra(String key, long value) {
		mLongs.put(key, value);
	}
}
