package com.cytanix.app.awawds.common;

import java.io.Serializable;

/**
 * One award on a wall: the range of its issuer (0 personal, 1 and 2 enterprise, 3 association,
 * otherwise government), its kind, its code, the wall it hangs on, its level, its text, its
 * status and the record it was given under.
 */
public class AwardInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	public int rangeType;
	public int type;
	public long code;
	public long wallCode;
	public int level;
	public String text;
	public int status;
	public long recordCode;
	public long accountCode;
	public int time;
	/** Shown as a card bound in a bind list rather than an award on a wall. */
	public boolean bindMode;
}
