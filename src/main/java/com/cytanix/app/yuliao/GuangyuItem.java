/*
 * Holds one Guangyu row's icon drawable id, trade name and company name, plus the adapter that
 * created it.
 */
package com.cytanix.app.yuliao;

final class GuangyuItem {
	
	public int iconRes;
	public String tradeName;
	public String companyName;
	
	final GuangyuAdapter adapter;

	private GuangyuItem(GuangyuAdapter adapter) {
		this.adapter = adapter;
	}

	/**
	 * The byte argument is ignored; this only forwards to the private constructor.
	 */
	GuangyuItem(GuangyuAdapter adapter, byte unused) {
		this(adapter);
	}
}
