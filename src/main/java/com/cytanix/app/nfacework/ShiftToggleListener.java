/*
 * Handles a tap on one image of the dialog's up/down shift pair. The tap checks firstImage,
 * unchecks secondImage and sets the dialog's shared downSelected flag by comparing firstImage to
 * the dialog's shift images by reference.
 */
package com.cytanix.app.nfacework;

import android.view.View;
import android.widget.ImageView;

import com.cytanix.app.R;

final class ShiftToggleListener implements View.OnClickListener {

    private final ShiftTypeDialog dialog;

    private ImageView firstImage;
    private ImageView secondImage;

    public ShiftToggleListener(ShiftTypeDialog dialog, ImageView firstImage, ImageView secondImage) {
        this.dialog = dialog;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        // The constructor writes downSelected by the same rule as a click, without changing either
        // image.
        if (firstImage == dialog.upShiftImage) {
        	dialog.downSelected = false;
        } else if (firstImage == dialog.downShiftImage) {
        	dialog.downSelected = true;
        }
    }

    @Override
    public final void onClick(View v) {
        if (firstImage == dialog.upShiftImage) {
        	dialog.downSelected = false;
        } else if (firstImage == dialog.downShiftImage) {
        	dialog.downSelected = true;
        }
        // If firstImage is neither of the dialog's shift images, the flag is left alone but the
        // two drawables still swap.
        firstImage.setImageResource(R.drawable.ic_facechatdl_radiobtn_work_check);
        secondImage.setImageResource(R.drawable.ic_facechatdl_radiobtn_work);
    }
}
