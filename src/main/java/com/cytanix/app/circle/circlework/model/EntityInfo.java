package com.cytanix.app.circle.circlework.model;

import java.io.Serializable;

/**
 * A work-circle organisation as the selection screens list and return it (under "key_entity").
 * sectionTitle heads the first row of a group in the lists.
 */
public class EntityInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public long entityCode;

	public String sectionTitle;
}
