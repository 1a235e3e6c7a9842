package com.cytanix.util.cache2;

import com.cytanix.util.struct.ledger2.ForwardMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 具有去重功能的列表
 */
public final class DedupList<E> extends ArrayList<E> {
	
	/**
	 * Fixed so serialized lists stay readable while the class shape is unchanged.
	 */
	private static final long serialVersionUID = 1L;
	
	public HashSet<String> keys = new HashSet<String>();
	/**
	 * Written only by add(E), which stores the list size at the moment of appending as the index.
	 */
	public HashMap<Long, Integer> indexByKey = new HashMap<Long, Integer>();
	
	@Override
	public final void add(int index, E element) {
		// contains() records a ForwardMessage id as a side effect, so only an unseen id is
		// inserted; any other element, null included, always goes in.
		if (!contains(element)) {
			super.add(index, element);
		}
	}
	
	@Override
	public final boolean add(E element) {
		if (element instanceof ForwardMessage) {
			ForwardMessage forward = (ForwardMessage) element;
			// This call also adds the id to keys, so the next add with the same id takes this
			// branch.
			if (contains(element)) {
				// already present: bump the repeat count of the stored entry
				// The stored entry is looked up by id, because positions shift on remove and insert;
				// an id that contains() saw but the list no longer holds is added anew.
				int usedIndex = indexOfId(forward.id);
				if (usedIndex < 0) {
					forward.repeatCount = 1;
					indexByKey.put(forward.id, size());
					return super.add(element);
				}
				ForwardMessage used = (ForwardMessage) get(usedIndex);
				used.repeatCount = used.repeatCount + 1;
				set(usedIndex, (E)used);
				return false;
			} else {
				// A first sighting starts at 1. size() before super.add is the slot the element
				// lands in: with 3 elements stored, the new one gets index 3.
				forward.repeatCount = 1;
				indexByKey.put(forward.id, size());
				return super.add(element);
			}
		} else {
			return super.add(element);
		}
	}
	
	private int indexOfId(long id) {
		for (int i = 0; i < size(); i++) {
			E item = get(i);
			if (item instanceof ForwardMessage && ((ForwardMessage) item).id == id) {
				return i;
			}
		}
		return -1;
	}
	
	@Override
	public final void clear() {
		// Ids added before clear() count as new again afterwards.
		keys.clear();
		super.clear();
	}
	
	/**
	 * Also registers the key of a ForwardMessage, so a first call for a new key returns false.
	 */
	@Override
	public final boolean contains(Object object) {
		if (object == null) {
			return false;
		}
		boolean newer;
		if (object instanceof ForwardMessage) {
			ForwardMessage message = (ForwardMessage) object;
			newer = keys.add(Long.toString(message.id));
		} else {
			newer = true;
		}
		return !newer;
	}
	
	@Override
	public final boolean equals(Object o) {
		return super.equals(o);
	}
	
	@Override
	public final E remove(int index) {
		return super.remove(index);
	}
	
}
