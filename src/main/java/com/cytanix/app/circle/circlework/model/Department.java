package com.cytanix.app.circle.circlework.model;

import java.io.Serializable;

/**
 * A department of a work-circle organisation, handed between the contact screens under
 * "key_department": the organisation (entityCode), the department's code and id, and its name.
 */
public class Department implements Serializable {

	private static final long serialVersionUID = 1L;

	public long entityCode;

	public long departmentCode;

	public int departmentId;

	public String name;
}
