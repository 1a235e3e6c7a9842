package cn.cytanix.nemo.core.broadcast;

import java.util.HashMap;

/** As BroadcastRegistry, for the receivers registered as global (registerBroad(..., true, ...)). */
public class GlobalBroadcastRegistry {

	private static final GlobalBroadcastRegistry sInstance = new GlobalBroadcastRegistry();
	private final HashMap<String, ActionReceiver> mReceivers = new HashMap<String, ActionReceiver>();

	public static GlobalBroadcastRegistry getInstance() {
		return sInstance;
	}

	public static String buildKey(String uniqueKey, String action) {
		return uniqueKey + "#" + action;
	}

	public synchronized void put(String key, ActionReceiver receiver) {
		mReceivers.put(key, receiver);
	}

	public synchronized boolean contains(String key) {
		return mReceivers.containsKey(key);
	}

	public synchronized void remove(String key) {
		mReceivers.remove(key);
	}
}
