/*
 * Plain message holder with public fields; content starts empty rather than null, and selected
 * starts false.
 */
package com.cytanix.app.yuxin.data;

public class YuxinMessage2 {

	public long group;
	public long code;
	public long link;
	public int action;
	public byte kind;
	public String content;
	public boolean selected = false;
	
	public YuxinMessage2() {
		this.content = "";
	}
}
