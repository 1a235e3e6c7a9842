package com.cytanix.app.circle.circletide.model;

import java.io.Serializable;

/** One entry of a tide post's news (code, user, kind 0 primary / 1 secondary, value, text). */
public class FeedItemData implements Serializable {

	private static final long serialVersionUID = 1L;

	public long code;
	public long userCode;
	public int kind;
	public int value;
	public String text;
}
