package com.cytanix.app.facework.select;

/**
 * Forwards the abstract hooks to the hosting activity and passes linkCount as the fragment's mode.
 */
public final class FaceworkMultiSelectBridge extends
		FaceworkSelectMultiFragment {

	final FaceworkSelectActivity activity;

	FaceworkMultiSelectBridge(FaceworkSelectActivity activity, int linkCount) {
		super(linkCount);
		this.activity = activity;
	}

	@Override
	protected final void onMultiSelected(long[] codes) {
		activity.onMultiSelected(codes);
	}

	@Override
	protected final boolean isSelectionFull(FaceworkSelectMultiAdapter adapter) {
		return activity.isSelectionFull(adapter);
	}
}
