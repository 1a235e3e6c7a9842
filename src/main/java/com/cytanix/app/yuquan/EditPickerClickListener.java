/*
 * Photo picker handler for the edit screen. Row 0 takes a photo and row 1 picks photos; any row,
 * including others, then closes the picker dialog.
 */
package com.cytanix.app.yuquan;

import android.view.View;
import android.widget.AdapterView;

final class EditPickerClickListener implements AdapterView.OnItemClickListener {
	
	final EditActivity activity;
	
	EditPickerClickListener(EditActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (0 == position) {
			activity.takePhoto();
		} else if (1 == position) {
			activity.pickPhotos();
		}
		activity.pickerDialog.dismiss();
	}
}
