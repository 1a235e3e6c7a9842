package com.cytanix.app.circle.circlehook.publish;

import java.util.ArrayList;
import java.util.List;

/**
 * The account codes picked to receive a fish letter, in order of picking. Each change is reported
 * to the callback with the loader itself.
 */
public class ElementRoleLoader {

	public interface Callback {
		void onChanged(ElementRoleLoader loader);
	}

	private final ArrayList codes = new ArrayList();
	private Callback callback;

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public void add(long code) {
		codes.add(code);
		notifyChanged();
	}

	public boolean remove(Object code) {
		boolean removed = codes.remove(code);
		if (removed) {
			notifyChanged();
		}
		return removed;
	}

	public Object get(int index) {
		return codes.get(index);
	}

	public int size() {
		return codes.size();
	}

	public void clear() {
		codes.clear();
		notifyChanged();
	}

	/** Appends the picked codes to out. */
	public void load(List out) {
		out.addAll(codes);
	}

	/** Hands the loader to the callback at once (the dragon-boat role list shows its state). */
	public void load(Callback callback) {
		callback.onChanged(this);
	}

	private void notifyChanged() {
		if (callback != null) {
			callback.onChanged(this);
		}
	}
}
