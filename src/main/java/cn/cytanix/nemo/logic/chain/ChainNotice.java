package cn.cytanix.nemo.logic.chain;

/** A street notice. */
public class ChainNotice {

	public int type;
	public long shopCode;
	public long goodsCode;
	public String url;
}
