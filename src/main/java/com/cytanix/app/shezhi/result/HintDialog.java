/*
 * Builds a one-button notice dialog. The constructor inflates the result-dialog layout and titles
 * it, then puts the message in the content view with margins and 16sp text. It hides cancel and
 * stretches OK across the row. A click on either button only dismisses the dialog.
 */
package com.cytanix.app.shezhi.result;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.utils.DateUtils;

/** 提示对话框 */
public final class HintDialog extends Dialog implements View.OnClickListener {
	
	
	public HintDialog(Context context, String message, int gravity) {
		super(context, R.style.BaseDialogStyle);

		this.setContentView(R.layout.facespot_result_dialog);

		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		
		TextView title = (TextView) findViewById(R.id.facespot_dialog_title);
		title.setText("提示");
		TextView content = (TextView) findViewById(R.id.facespot_tv_content);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The 20dp margin is converted to pixels for the sides; top and bottom use half of it, so
		// 10dp each.
		int tran = DateUtils.dp2px(getContext(), 20.0F);
		params.setMargins(tran, tran / 2, tran, tran / 2);
		content.setLayoutParams(params);
		content.setText(message);
		content.setTextSize(16);
		
		Button btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_cancel.setVisibility(View.GONE);
		Button btn_ok = (Button) findViewById(R.id.btn_ok);
		// The new params make OK fill its parent in both directions, taking the space the hidden
		// cancel button gave up.
		btn_ok.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			dismiss();
			break;
		case R.id.btn_cancel:
			dismiss();
			break;
		default:
			break;
		}
	}
	
}
