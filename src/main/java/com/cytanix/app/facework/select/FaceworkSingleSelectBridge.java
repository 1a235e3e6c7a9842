/*
 * Concrete single-select fragment that hands the tapped row's code and name to the host activity's
 * onSingleSelected.
 */
package com.cytanix.app.facework.select;

public final class FaceworkSingleSelectBridge extends FaceworkSelectSingleFragment {

	public FaceworkSingleSelectBridge() {
	}

	@Override
	protected final void onSingleSelected(long selectCode, String name) {
		activity4.onSingleSelected(selectCode, name);
	}

}
