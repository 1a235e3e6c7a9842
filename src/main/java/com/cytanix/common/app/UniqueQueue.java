/*
 * Holds key-value pairs in FIFO order and refuses a second entry for a key that is already queued.
 * The list and the key set are kept in step under the object's lock.
 */
package com.cytanix.common.app;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;

public final class UniqueQueue<Key, Value> {
    private final LinkedList<Map.Entry<Key, Value>> entries = new LinkedList<Map.Entry<Key, Value>>();
    private final HashSet<Key> keys = new HashSet<Key>();

    public final synchronized int size() {
    	return entries.size();
    }
    
    public final synchronized boolean offer(Key key, Value value) {
        // A duplicate key makes offer return false, and the new value is dropped.
        if (keys.contains(key))
            return false;
        entries.add(new AbstractMap.SimpleEntry<Key, Value>(key, value));
        keys.add(key);
        // Wakes any thread waiting on this queue's monitor.
        this.notifyAll();
        return true;
    }

    public final synchronized Value poll() {
        if (entries.size() == 0)
            return null;
        Map.Entry<Key, Value> entry = entries.removeFirst();
        // Removing the key lets the same key be offered again.
        keys.remove(entry.getKey());
        return entry.getValue();
    }
    
    public final synchronized void clear() {
        entries.clear();
        keys.clear();
    }

}
