package com.cytanix.app.dragonboat.model;

/**
 * A race an element (merchant) may publish: its name, the element, its code, time, rounds and
 * remark.
 */
public class ElementInfo {

	public String name;
	public long elementCode;
	public long code;
	public long time;
	public long count;
	public String remark;
}
