package com.cytanix.app.circle.circlework.contacts;

import cn.cytanix.nemo.util.transmit.CytanixMap;

import com.cytanix.app.circle.circlework.model.DepartmentInfo;

import java.util.ArrayList;

/**
 * Reads an address-book reply: rows under 651, each a member (661 its code) or a sub-department
 * (661 0) with its code (2577), id (667) and name (256).
 */
final class ContactRows {

	static ArrayList<DepartmentInfo> read(CytanixMap data, long entityCode) {
		ArrayList<DepartmentInfo> infos = new ArrayList<DepartmentInfo>();
		ArrayList rows = data == null ? null : data.getList_CytanixMap(651);
		if (rows != null) {
			for (int i = 0; i < rows.size(); i++) {
				CytanixMap row = (CytanixMap) rows.get(i);
				DepartmentInfo info = new DepartmentInfo();
				info.entityCode = entityCode;
				info.memberCode = row.getLong(661);
				info.departmentCode = row.getLong(2577);
				info.departmentId = (int) row.getLong(667);
				info.name = row.getString(256);
				infos.add(info);
			}
		}
		return infos;
	}
}
