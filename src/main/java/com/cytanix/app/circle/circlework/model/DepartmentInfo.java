package com.cytanix.app.circle.circlework.model;

/**
 * A row of a department listing: a member (memberCode set) or a sub-department (memberCode 0).
 */
public class DepartmentInfo extends Department {

	private static final long serialVersionUID = 1L;

	public long memberCode;
}
