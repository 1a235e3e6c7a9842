package com.cytanix.app.circle.circlework.model;

import java.util.ArrayList;

/**
 * The entities (or employees) a work-circle list shows, kept apart from the list's rows: setting
 * them tells the listener which were set, and any change (set or clear) tells the change listener.
 */
public class EmployeeCache {

	public interface OnEmployeeListener {
		void onEmployees(ArrayList employees);
	}

	public interface OnChangeListener {
		void onChanged();
	}

	private final ArrayList entities = new ArrayList();
	private OnEmployeeListener employeeListener;
	private OnChangeListener changeListener;

	public void setEmployeeListener(OnEmployeeListener listener) {
		employeeListener = listener;
	}

	public void setEmployeeChangeListener(OnChangeListener listener) {
		changeListener = listener;
	}

	public void setEntities(ArrayList list) {
		entities.clear();
		entities.addAll(list);
		if (employeeListener != null) {
			employeeListener.onEmployees(entities);
		}
		if (changeListener != null) {
			changeListener.onChanged();
		}
	}

	public void clear() {
		entities.clear();
		if (changeListener != null) {
			changeListener.onChanged();
		}
	}
}
