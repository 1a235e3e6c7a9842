package com.cytanix.app.dragonboat.model;

/** A row of the element's race list, holding the race it shows. */
public class ElementItem {

	private ElementInfo info;

	public void setInfo(ElementInfo info) {
		this.info = info;
	}

	public ElementInfo getInfo() {
		return info;
	}
}
