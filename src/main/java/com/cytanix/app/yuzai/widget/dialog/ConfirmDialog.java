/*
 * Builds a yes/no confirmation dialog from one layout. A caller constructs it with a
 * ConfirmListener, may call showRetire or showDeleteUnfinished to reword and resize it, and then
 * shows it; neither of those methods calls show itself. Either button dismisses the dialog, and
 * only the OK button then calls onConfirm.
 */
package com.cytanix.app.yuzai.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.utils.DateUtils;

public final class ConfirmDialog extends Dialog implements View.OnClickListener {

	private ConfirmListener listener;

	/**
	 * The listener is stored without a null check and is called on every OK click, so callers must
	 * pass a non-null listener.
	 */
	public ConfirmDialog(Context context, ConfirmListener listener) {
		super(context, R.style.BaseDialogStyle);
		this.listener = listener;

		this.setContentView(R.layout.yuzai_activity_pop_qiyu);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);

	}

	/**
	 * Hides the content text and sets both title views. It then gives the center block a height of
	 * 0 with weight 1, so it fills whatever height its parent has left. Finally it fixes the outer
	 * container at 180dp tall with 30dp side margins, each converted to pixels by DateUtils.dp2px.
	 */
	public void showRetire() {
		findViewById(R.id.tv_content).setVisibility(View.GONE);
		((TextView) findViewById(R.id.cytanix_dialog_title)).setText("退养鱼崽");
		((TextView) findViewById(R.id.tv_title)).setText("确定退养这只私崽吗？");
		LinearLayout llyt = (LinearLayout) findViewById(R.id.llyt_cancel_all);
		((LinearLayout) findViewById(R.id.llyt_cancel_center)).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DateUtils.dp2px(getContext(), 180.0F));
		int lpading = DateUtils.dp2px(getContext(), 30.0F);
		lp.setMargins(lpading, 0, lpading, 0);
		llyt.setLayoutParams(lp);
	}

	/**
	 * Applies the same layout changes as showRetire but leaves the dialog title view unchanged, so
	 * whatever text it already holds stays.
	 */
	public void showDeleteUnfinished() {
		((TextView) findViewById(R.id.tv_content)).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title)).setText("确定删除这只未抢购成功的梦崽吗？");
		LinearLayout llyt = (LinearLayout) findViewById(R.id.llyt_cancel_all);
		((LinearLayout) findViewById(R.id.llyt_cancel_center)).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0F));
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DateUtils.dp2px(getContext(), 180.0F));
		int lpading = DateUtils.dp2px(getContext(), 30.0F);
		lp.setMargins(lpading, 0, lpading, 0);
		llyt.setLayoutParams(lp);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			dismiss();
			break;
		case R.id.btn_ok:
			// The dialog is dismissed before the listener runs, so the listener acts after this
			// dialog has begun closing.
			dismiss();
			listener.onConfirm();
			break;
		}
	}

}
