package com.cytanix.app.race.view;

import android.app.Dialog;
import android.content.Context;

import com.cytanix.app.R;

/** The race board's "选择赛道" dialog. */
public class RaceSelectDialog extends Dialog {

	public RaceSelectDialog(Context context) {
		super(context, R.style.BaseDialogStyle);
		setContentView(R.layout.dialog_race_select);
		setTitle("选择赛道");
		setCanceledOnTouchOutside(true);
	}
}
