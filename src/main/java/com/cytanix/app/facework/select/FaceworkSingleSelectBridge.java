package com.cytanix.app.facework.select;

/**
 * Forwards row picks to the hosting activity's onSingleSelected.
 */
public final class FaceworkSingleSelectBridge extends FaceworkSelectSingleFragment {

	final FaceworkSelectActivity activity;

	FaceworkSingleSelectBridge(FaceworkSelectActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onSingleSelected(long selectCode, String name) {
		activity.onSingleSelected(selectCode, name);
	}

}
