package com.cytanix.app.race.view;

import android.app.Dialog;
import android.content.Context;

import com.cytanix.app.R;

/** The race board's "排行榜" dialog. */
public class RaceRankingDialog extends Dialog {

	public RaceRankingDialog(Context context) {
		super(context, R.style.BaseDialogStyle);
		setContentView(R.layout.dialog_race_ranking);
		setTitle("排行榜");
		setCanceledOnTouchOutside(true);
	}
}
