package com.cytanix.app.awawds.common;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;

/**
 * One award's detail: its text, level, range and holder; a card of a bind list is titled as such.
 * The confirm dialog's plain view style: built in code, white, closed by a tap outside.
 */
public class AwardDetailDialog extends Dialog {

	public AwardDetailDialog(Context context, AwardInfo info) {
		super(context, R.style.BaseDialogStyle);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xFFFFFFFF);
		root.setPadding(pad, pad, pad, pad);
		addText(root, info.bindMode ? "绑定的会员证" : "奖状");
		addText(root, info.text == null || info.text.length() == 0 ? String.valueOf(info.code) : info.text);
		addText(root, "等级：" + info.level);
		addText(root, "范围：" + info.rangeType);
		addText(root, "持有人：" + info.accountCode);
		setContentView(root);
		setCanceledOnTouchOutside(true);
	}

	private static void addText(LinearLayout root, String text) {
		TextView tv = new TextView(root.getContext());
		tv.setText(text);
		tv.setTextColor(0xFF333333);
		root.addView(tv);
	}
}
