package com.cytanix.app.circle.circlehome;

import com.cytanix.app.widgets.helper.DialogHelper;
import com.cytanix.util.widget.easygridview.ItemSelectionListener;

/** The picture grid's add cell picks pictures from the album (the result comes back as an album pick). */
final class GridAddListener implements ItemSelectionListener {

	final CircleHomePromotionalPublishActivity activity;

	GridAddListener(CircleHomePromotionalPublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectionCleared() {
		DialogHelper.showPhotoChooser(activity, 1, false);
	}

	@Override
	public void onItemDeselected(int position) {
	}

	@Override
	public void onItemSelected(int position) {
	}
}
