package com.cytanix.app.circle.circlework.brief;

import java.io.Serializable;

/** A department to pick: its code and name (handed through intents, so serializable). */
class DepartmentItem implements Serializable {

	private static final long serialVersionUID = 1L;

	long code;
	String name;
}
