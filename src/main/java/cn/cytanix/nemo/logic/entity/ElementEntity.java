package cn.cytanix.nemo.logic.entity;

/** An element (boat list entry). */
public class ElementEntity {

	public long code;
	public String name;
	public String remark;
	public long count;
	public long time;
}
