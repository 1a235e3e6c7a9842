package com.cytanix.app.circle.circlehome.passageway;

import com.cytanix.app.widgets.helper.DialogHelper;
import com.cytanix.util.widget.easygridview.ItemSelectionListener;

/** The picture grid's add cell picks a picture from the album (the result comes back under request 1). */
final class GridAddListener implements ItemSelectionListener {

	final CircleHomePassagePublishActivity activity;

	GridAddListener(CircleHomePassagePublishActivity activity) {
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
