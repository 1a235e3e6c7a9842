/*
 * ArrayList that rejects any item whose list id it has already seen, keeping the ids as strings in
 * idSet. Every add path goes through contains, which records the id, so the first item with a
 * given id is kept and later ones are dropped. Removing an item or clearing the list forgets the
 * ids, so they can be added again. Elements must be ViewState, because contains and remove cast to
 * it.
 */
package com.cytanix.app.yuquan.fragment;

import java.util.ArrayList;
import java.util.HashSet;

import com.cytanix.app.yuquan.model.ViewState;

public final class UniqueItemList<E> extends ArrayList<E> {

	private static final long serialVersionUID = 1L;

	public HashSet<String> idSet = new HashSet<String>();
	
	public final void addAllItems(ArrayList<ViewState> arrayList) {
		int size = arrayList.size();
		for (int i = 0; i < size; i ++) {
			add((E) arrayList.get(i));
		}
	}
	
	/**
	 * Returns whether the item was inserted; a duplicate id leaves the list unchanged.
	 */
	public final boolean addIfAbsentAt(int atPos, E add) {
		boolean success = false;
		if (!contains(add)) {
			super.add(atPos, add);
			success = true;
		}
		
		return success;
	}
	
	@Override
	public void add(int location, E object) {
		if (!contains(object)) {
			super.add(location, object);
		}
	}
	
	@Override
	public boolean add(E object) {
		// Example: adding an item with id 5 records "5" and returns true; a second item with id 5
		// finds "5" already there and returns false.
		return contains(object) ? false : super.add(object);
	}
	
	@Override
	public void clear() {
		idSet.clear();
		super.clear();
	}

	// Registers the item's id as a side effect; returns true only if the id was already known.
	@Override
	public boolean contains(Object object) {
		boolean isContain = false;
		if (object != null) {
			// Recreated if null, since idSet is a public field that other code can reassign.
			if (idSet == null) {
				idSet = new HashSet<String>();
			}
			ViewState state = (ViewState) object;
			isContain = !idSet.add(Long.toString(state.listState.id));
		}
		return isContain;
	}
	
	@Override
	public boolean equals(Object object) {
		return super.equals(object);
	}
	
	@Override
	public E remove(int location) {
		E removed = super.remove(location);
		if (removed != null) {
			idSet.remove(Long.toString(((ViewState) removed).listState.id));
		}
		return removed;
	}
	
	@Override
	public boolean remove(Object object) {
		ViewState state = (ViewState) object;
		idSet.remove(Long.toString(state.listState.id));
		return super.remove(object);
	}
	
	@Override
	public E set(int location, E object) {
		return super.set(location, object);
	}
	
}
