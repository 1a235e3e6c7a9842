package cn.cytanix.nemo.core.broadcast;

import java.util.HashMap;

/**
 * The receivers registered by screens, keyed by buildKey(uniqueKey, action); a receiver whose key
 * has been removed drops the broadcasts that still reach it.
 */
public class BroadcastRegistry {

	private static final BroadcastRegistry sInstance = new BroadcastRegistry();
	private final HashMap<String, ActionReceiver> mReceivers = new HashMap<String, ActionReceiver>();

	public static BroadcastRegistry getInstance() {
		return sInstance;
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
