/*
 * Turns a pick in the picture-source list into a YuyouMgr launch with request code 982: item 0
 * opens the camera and item 1 the photo picker, and type 137 asks for a 450 by 450 crop.
 */
package com.cytanix.app.yuquan.publishwords;

import android.view.View;
import android.widget.AdapterView;

import com.cytanix.util.yuyou.YuyouMgr;

final class PicSourceItemClick implements AdapterView.OnItemClickListener {

	final PublishWordsActivity activity;

	PicSourceItemClick (PublishWordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick (AdapterView<?> parent, View view, int position, long id) {
		if (position == 0) {
			if (activity.type == 137) {
				YuyouMgr.go2CameraForCrop(activity, 982, 450, 450);
			} else {
				YuyouMgr.go2Camera(activity, 982);
			}
		} else if (position == 1) {
			if (activity.type == 137) {
				YuyouMgr.go2PhotoForCrop(activity, 982, 450, 450);
			} else {
				YuyouMgr.go2Photo(activity, 982, false);
			}
		}

		// Runs for every position, so picks other than 0 and 1 only close the dialog.
		activity.pictureDialog.dismiss();
	}

}
