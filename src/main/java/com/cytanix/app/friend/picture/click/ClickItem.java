package com.cytanix.app.friend.picture.click;

/** A spot of a CytaNixView that can be tapped, with the data it stands for. */
public class ClickItem {

	private final Object data;

	public ClickItem(Object data) {
		this.data = data;
	}

	public Object getData() {
		return data;
	}
}
