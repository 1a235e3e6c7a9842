/*
 * Marks one of two dialog images as pressed and the other as normal. It also sets the dialog's
 * sexChecked flag: false for upArrow, true for downArrow, and unchanged for any other image.
 */
package com.cytanix.app.facework;

import android.view.View;
import android.widget.ImageView;

import com.cytanix.app.R;

final class SexChoiceClickListener implements View.OnClickListener {

	private ImageView pressedImage;
	private ImageView normalImage;
	
	final FaceworkDialog host;
	
	public SexChoiceClickListener(FaceworkDialog dialog, ImageView pressedImage, ImageView normalImage) {
		this.host  = dialog;
		this.pressedImage = pressedImage;
		this.normalImage = normalImage;
		
		// Construction already sets the flag, so whichever listener is built last decides its
		// value before any tap.
		if (pressedImage == host.upArrow) {
			host.sexChecked = false;
		} else if (pressedImage == host.downArrow) {
			host.sexChecked = true;
		}
	}

	@Override
	public final void onClick(View v) {
		if (pressedImage == host.upArrow) {
			host.sexChecked = false;
		} else if (pressedImage == host.downArrow) {
			host.sexChecked = true;
		}
		pressedImage.setImageResource(R.drawable.btn_shezhi_sex_press);
		normalImage.setImageResource(R.drawable.btn_shezhi_sex_normal);
	}

}
