package cn.cytanix.nemo.logic.model;

/** A street notice. */
public class StreetNotice {

	public int actType;
	public long mallCode;
	public long goodsCode;
	public String url;
}
