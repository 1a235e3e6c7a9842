/*
 * Holds one detail entry, an id, a count and a type, tied to the detail activity that created it.
 */
package com.cytanix.app.shezhi.result;

final class ResultDetailItem {
	
	final FacespotResultDetailActivity activity;
	
	public ResultDetailItem(FacespotResultDetailActivity activity, long id, int count, int mtype) {
		this.activity = activity;
		this.id = id;
		this.count = count;
		this.type = mtype;
	}
	
	public long id;
	public int count;
	int type;
	
	
}
