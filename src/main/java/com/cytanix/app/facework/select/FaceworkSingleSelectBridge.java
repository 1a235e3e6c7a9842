package com.cytanix.app.facework.select;

/**
 * Forwards row picks to the hosting activity's onSingleSelected.
 */
public final class FaceworkSingleSelectBridge extends FaceworkSelectSingleFragment {

	final FaceworkSelectActivity activity;

	public FaceworkSingleSelectBridge() {
		this.activity = null;
	}

	FaceworkSingleSelectBridge(FaceworkSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onSingleSelected(long selectCode, String name) {
		FaceworkSelectActivity host = activity != null ? activity : (FaceworkSelectActivity) getActivity();
		host.onSingleSelected(selectCode, name);
	}

}
