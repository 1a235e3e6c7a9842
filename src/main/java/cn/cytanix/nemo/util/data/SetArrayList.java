package cn.cytanix.nemo.util.data;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Objects;

/**
 * This list rejects any item whose getSetArrayListKey() value is already in hashSet. Elements must
 * implement SetArrayListItem, since the Object overloads cast and otherwise throw
 * ClassCastException. A null element is never checked against the keys, so it can be added any
 * number of times.
 */
public class SetArrayList extends ArrayList {
	private static final long serialVersionUID = 1L;
	
	public HashSet hashSet = new HashSet();
	
	public static interface SetArrayListItem {
		public String getSetArrayListKey();
	}
	
	public SetArrayList() {
		super();
	}
	
	/*
	 * Inserts the specified element at the specified position in this list.
	 * Shifts the element currently at that position (if any) and any subsequent elements to 
	 * the right (adds one to their indices).
	 */
	public void add(int index, SetArrayListItem object) {
		// contains() records the key as a side effect, so this one call both tests the key and
		// registers it.
		if(!contains(object)) {
			super.add(index, object);
		}
	}
	
	/**
	 * This resolves to the SetArrayListItem overload by static type, so it does not recurse.
	 */
	@Override
	public void add(int index, Object object) {
		add(index, (SetArrayListItem) object);
	}
	
	/**
	 * Appends the specified element to the end of this list.
	 */
	public boolean add(SetArrayListItem object) {
		if(!contains(object)) {
			return super.add(object);
		}
		return false;
	}
	
	@Override
	public boolean add(Object object) {
		return add((SetArrayListItem) object);
	}
	
	public boolean addItem(int index, SetArrayListItem object) {
		boolean added = false;
		if(!contains(object)) {
			super.add(index, object);
			added = true;
		}
		return added;
	}
	
	/**
	 * Appends all of the elements that can be in the specified collection to the end of this list
	 */
	public void addSetAll(ArrayList collection) {
		SetArrayListItem item;
		int size = collection.size();
		for(int i = 0; i < size; i++) {
			// Items whose key is repeated, either within the collection or already in the list,
			// are skipped. The order of the rest is kept.
			item = (SetArrayListItem) collection.get(i);
			add(item);
		}
	}
	
	/**
	 * Removes all of the elements from this list
	 */
	public void clear() {
		hashSet.clear();
		super.clear();
	}
	
	/**
	 * Registers the key of the specified element; returns true if the key was already present.
	 */
	public boolean contains(Object object) {
		// This is not a pure query, because an absent key is added here. Calling contains() on an
		// item and then add() with it makes the add fail.
		if(object == null) {
			return false;
		}
		return !hashSet.add(((SetArrayListItem) object).getSetArrayListKey());
	}
	
	/**
	 * Compares the specified object., Returns true if the specified object has the same value.
	 */
	public boolean equals(Object object) {
		return super.equals(object);
	}
	
	/**
	 * Removes the element at the specified position in this list. 
	 * Shifts any subsequent elements to the left (subtracts one from their indexes).
	 */
	public SetArrayListItem remove(int index){
		SetArrayListItem item = (SetArrayListItem) super.remove(index);
		// Null elements can be stored, and they have no key to drop.
		if(item != null) {
			hashSet.remove(item.getSetArrayListKey());
		}
		return item;
	}
	
	/**
	 * Removes the first occurrence of the specified element from this list, if it is present.
	 */
	@Override
	public boolean remove(Object object) {
		// The object must not be null. Its key is dropped even when the item is not in the list.
		hashSet.remove(((SetArrayListItem) object).getSetArrayListKey());
		return super.remove(object);
	}
	
	/**
	 * Replaces the element at the specified position in this list 
	 * with the specified element and returns the element previously at the specified position.
	 */
	public SetArrayListItem set(int index, SetArrayListItem object) {
		SetArrayListItem old = (SetArrayListItem) super.set(index, object);
		// Collections.sort (before API 24) permutes the list through set(): the old key stays while
		// another element still holds it.
		if(old != null) {
			boolean held = false;
			for(int i = 0; i < size() && !held; i++) {
				held = get(i) != null && Objects.equals(old.getSetArrayListKey(), ((SetArrayListItem) get(i)).getSetArrayListKey());
			}
			if(!held) {
				hashSet.remove(old.getSetArrayListKey());
			}
		}
		if(object != null) {
			hashSet.add(object.getSetArrayListKey());
		}
		return old;
	}
	
	@Override
	public Object set(int index, Object object) {
		return set(index, (SetArrayListItem) object);
	}
}
