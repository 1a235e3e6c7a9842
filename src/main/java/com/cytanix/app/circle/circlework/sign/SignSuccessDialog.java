package com.cytanix.app.circle.circlework.sign;

import android.app.Dialog;
import android.view.Gravity;
import android.widget.TextView;

import com.cytanix.app.circle.circlework.model.CircleWorkSignTypeMapper;

/** Tells the user the sign of the chosen type is done. */
final class SignSuccessDialog extends Dialog {

	SignSuccessDialog(CircleWorkSignActivity activity) {
		super(activity);
		TextView text = new TextView(activity);
		text.setGravity(Gravity.CENTER);
		text.setPadding(activity.padding * 3, activity.padding * 3, activity.padding * 3, activity.padding * 3);
		text.setText(CircleWorkSignTypeMapper.getTypeName(activity.signType) + " 签到成功");
		setContentView(text);
	}
}
