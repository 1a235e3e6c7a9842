/*
 * Callback that fills a dialog's head image and name text for a fishId.
 */
package com.cytanix.app.yutang.helper;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 在 dialog中给头像赋值
 * */
public interface HeadBinder {

	public void bindHead(ImageView iv, TextView tv, long fishId);
}
