/*
 * Builds a dialog in the PicMenuDialog style with the yuquan_vieforfish layout, and its iv_delete
 * icon closes it through DismissClickListener. The constructor already calls show(), so callers
 * must not show it again.
 */
package com.cytanix.app.yuquan.image;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.cytanix.app.R;

public final class DeleteMenuDialog extends Dialog {

	private final String tag = "VieForFishDialog";

	public DeleteMenuDialog(Context context) {
		super(context, R.style.PicMenuDialog);
		setContentView(R.layout.yuquan_vieforfish);
		// 设置点击事件
		ImageView deleteIcon = (ImageView) findViewById(R.id.iv_delete);
		deleteIcon.setOnClickListener(new DismissClickListener(this));

		show();
	}

}
