package com.cytanix.app.swipe.bean;

import java.io.Serializable;

/** A topic of a land: its code (0 for one not saved yet) and its name. */
public class SwipeTopic implements Serializable {

	private static final long serialVersionUID = 1L;

	public long code;
	public String name;

	public SwipeTopic(long code, String name) {
		this.code = code;
		this.name = name;
	}

	/** The name, as the topic tags show it. */
	@Override
	public String toString() {
		return name;
	}
}
