package com.cytanix.app.circle.circlehook.entity;

import android.widget.TextView;

import com.cytanix.app.circle.circlework.model.Department;

/** The organisation's departments (a pick is a department, whose members the letter goes to). */
public class DepartmentFragment extends PickFragment {

	DepartmentFragment(boolean checkable, long entityCode, TextView rightTitle, Department department, DepartmentSelectListener listener) {
		super(checkable, entityCode, rightTitle, department, listener);
	}

	@Override
	int queryType() {
		return 3;
	}

	@Override
	int withMembers() {
		return 0;
	}
}
