package com.cytanix.app.yuquan.model;

/**
 * Plain holder; start and end are not checked against text.
 */
public final class Note {
	public String text;
	public String hint;
	public int start, end;
}
