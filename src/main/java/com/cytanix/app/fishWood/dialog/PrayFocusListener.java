/*
 * Switches the prayer dialog to its custom wish whenever the text field gains focus. This is the
 * same state change as tapping the unchecked custom box: presets are drawn normal with false tags,
 * the box is checked and isChecked5 is set.
 */
package com.cytanix.app.fishWood.dialog;

import android.view.View;
import android.view.View.OnFocusChangeListener;

import com.cytanix.app.R;

final class PrayFocusListener implements OnFocusChangeListener {
	
	final PrayDialog dialog;
	
	PrayFocusListener(PrayDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// Losing focus changes nothing. Content is left for OK to replace with the field text.
		if (hasFocus) {
			// 输入框获得焦点时切换为自定义祈愿
			dialog.tv_pray1.setBackgroundResource(R.drawable.yuxi_woodfish_praychoice_normal);
			dialog.tv_pray2.setBackgroundResource(R.drawable.yuxi_woodfish_praychoice_normal);
			dialog.tv_pray3.setBackgroundResource(R.drawable.yuxi_woodfish_praychoice_normal);
			dialog.tv_pray4.setBackgroundResource(R.drawable.yuxi_woodfish_praychoice_normal);
			dialog.tv_pray5.setImageResource(R.drawable.woodfish_checked);
			dialog.isChecked5 = true;
			dialog.findViewById(R.id.tv_pray1).setTag(false);
			dialog.findViewById(R.id.tv_pray2).setTag(false);
			dialog.findViewById(R.id.tv_pray3).setTag(false);
			dialog.findViewById(R.id.tv_pray4).setTag(false);
		}
	}
}
