/*
 * Picture menu dialog that fills the screen, anchors its content at the bottom and closes from its
 * cancel row.
 */
package com.cytanix.app.shezhi.xiaoxi;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.cytanix.app.R;

public final class PicMenuDialog extends Dialog implements View.OnClickListener {

	private RelativeLayout cancelButton;
	private WindowManager.LayoutParams params;

	public PicMenuDialog(Context context) {
		super(context, R.style.PicMenuDialog);
		setContentView(R.layout.xiaoxi_qunxiaoxi_dialog_picmenu);
		Window window = getWindow();
		// Width and height are set to MATCH_PARENT on the window attributes and written back, so
		// the dialog spans the whole window; gravity then pins its content to the bottom centre.
		params = window.getAttributes();

		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		params.height = ViewGroup.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);
		window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		cancelButton = (RelativeLayout) findViewById(R.id.chat_dialog_picmenu_btn_cancel);
		cancelButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == cancelButton) {
			// hide() keeps this dialog instance instead of dismissing it.
			this.hide();
		}
	}
}
