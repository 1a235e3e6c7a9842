/*
 * Concrete multi-select fragment that hands finished selections and the selection-limit check to
 * the host FaceworkSelectActivity held in activity3.
 */
package com.cytanix.app.facework.select;

public final class FaceworkMultiSelectBridge extends
		FaceworkSelectMultiFragment {

	public FaceworkMultiSelectBridge() {
	}

	FaceworkMultiSelectBridge(int linkCount) {
		super(linkCount);
	}

	@Override
	protected final void onMultiSelected(long[] codes) {
		activity3.onMultiSelected(codes);
	}

	@Override
	protected final boolean isSelectionFull(FaceworkSelectMultiAdapter adapter) {
		return activity3.isSelectionFull(adapter);
	}
}
