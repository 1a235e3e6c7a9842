/*
 * Per-cell view cache for YulongShouyuAdapter: the logo, its front frame, the weight label, and
 * four edge dividers whose visibility getView sets from the cell's position.
 */
package com.cytanix.app.yulong;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.common.views.MyImageviewAutoSize;

final class ShouyuGridItemHolder {
	final YulongShouyuAdapter adapter;
	ImageView logo;
	MyImageviewAutoSize logoFront;
	TextView weightText;

	View divBottom;
	View divLeft;
	View divRight;
	View divTop;

	ShouyuGridItemHolder(YulongShouyuAdapter adapter) {
		this.adapter = adapter;
	}
}
