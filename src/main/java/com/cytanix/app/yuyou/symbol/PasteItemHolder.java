/*
 * Caches the views of one symbol row on the paste screen, plus selectedFlag for that row's
 * selection state. It holds only references and a flag, all set by outside code.
 */
package com.cytanix.app.yuyou.symbol;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.yuxin.tradefri.MarqueeText;

/**
 * 鱼符列表项ViewHolder
 *
 */
final class PasteItemHolder {
	
	final YuyouSymbolPasteActivity activity;

	PasteItemHolder(YuyouSymbolPasteActivity activity) {
		this.activity = activity;
	}

	ImageView headImage;
	View checkView;
	MarqueeText marqueeText;
	TextView titleText;
	ImageView iconImage;

	boolean selectedFlag;
}
