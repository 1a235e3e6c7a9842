package com.cytanix.app.circle.circlehook.entity;

import android.widget.TextView;

import com.cytanix.app.circle.circlework.model.Department;

/** A department's members and sub-departments. */
public class SubDepartmentFragment extends PickFragment {

	SubDepartmentFragment(boolean checkable, long entityCode, TextView rightTitle, Department department, SubDepartmentSelectListener listener) {
		super(checkable, entityCode, rightTitle, department, listener);
	}

	@Override
	int queryType() {
		return 4;
	}

	@Override
	int withMembers() {
		return 1;
	}
}
