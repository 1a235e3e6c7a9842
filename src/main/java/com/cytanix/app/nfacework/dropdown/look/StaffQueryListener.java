/*
 * Callbacks for the person and team choices of SeekStaffDialog.
 */
package com.cytanix.app.nfacework.dropdown.look;

public interface StaffQueryListener {
	
	/**
	 * 人员查询时调用
	 */
	void onPersonQuery(); 
	
	/**
	 * 部门查询时调用
	 */
	void onTeamQuery();
}
