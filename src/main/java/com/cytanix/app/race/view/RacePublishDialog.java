package com.cytanix.app.race.view;

import android.app.Dialog;
import android.content.Context;

import com.cytanix.app.R;

/** The race board's "发布比赛" dialog. */
public class RacePublishDialog extends Dialog {

	public RacePublishDialog(Context context) {
		super(context, R.style.BaseDialogStyle);
		setContentView(R.layout.dialog_race_publish);
		setTitle("发布比赛");
		setCanceledOnTouchOutside(true);
	}
}
