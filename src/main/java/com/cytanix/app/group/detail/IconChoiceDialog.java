package com.cytanix.app.group.detail;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import com.cytanix.app.CytanixApp;
import com.cytanix.app.R;

/** For a member who may not change it: the group's icon shown large; a tap closes it. */
final class IconChoiceDialog extends Dialog {

	IconChoiceDialog(Activity activity, long groupCode) {
		super(activity);
		ImageView iconView = new ImageView(activity);
		iconView.setImageResource(R.drawable.ic_letter_listitem_group);
		CytanixApp.getInfoLoader().setIcon(iconView, groupCode, 0, 3);
		iconView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(iconView);
		show();
	}
}
