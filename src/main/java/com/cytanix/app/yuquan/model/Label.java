/*
 * Plain mutable record of label names, codes, a count and two byte fields.
 */
package com.cytanix.app.yuquan.model;

public final class Label {
	public String name;
	public String alias;
	public int code;
	public int original;
	public short count;
	public String text;
	public byte kind, grade;
}
