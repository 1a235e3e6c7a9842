package com.cytanix.app.facework.select;

/**
 * Forwards the abstract hooks to the hosting activity and passes linkCount as the fragment's mode.
 */
public final class FaceworkMultiSelectBridge extends
		FaceworkSelectMultiFragment {

	final FaceworkSelectActivity activity;

	public FaceworkMultiSelectBridge() {
		this.activity = null;
	}

	FaceworkMultiSelectBridge(FaceworkSelectActivity activity, int linkCount) {
		super(linkCount);
		this.activity = activity;
	}

	@Override
	protected final void onMultiSelected(long[] codes) {
		FaceworkSelectActivity host = activity != null ? activity : (FaceworkSelectActivity) getActivity();
		host.onMultiSelected(codes);
	}

	@Override
	protected final boolean isSelectionFull(FaceworkSelectMultiAdapter adapter) {
		FaceworkSelectActivity host = activity != null ? activity : (FaceworkSelectActivity) getActivity();
		return host.isSelectionFull(adapter);
	}
}
