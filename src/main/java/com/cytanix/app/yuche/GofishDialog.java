/*
 * Shows a dialog whose text and picture are chosen by a fish type number given at construction.
 * Tapping the delete icon or either of the top and bottom views closes it.
 */
package com.cytanix.app.yuche;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;

/**
 *	放鱼Dialog
 */
public final class GofishDialog extends Dialog implements View.OnClickListener{
	
	private CytanixActivity activity;
	/**
	 * Only 0, 1 and 2 set the text and image; any other value leaves the layout's own text and
	 * image in place.
	 */
	private int type; 			// 鱼的种类 0为保养， 1为洗车， 2为加油

	public GofishDialog(CytanixActivity activity, int type) {
		super(activity, R.style.YugongDialogStyle);
		this.activity = activity;
		// The content view is set before the findViewById calls below, so those views can be found
		// in it.
		this.setContentView(R.layout.yuche_gofish_dialog);
		this.type = type;
		TextView infoView = (TextView) this.findViewById(R.id.tv_gofish_info);
		ImageView iconView = (ImageView) this.findViewById(R.id.iv_icon);
		this.findViewById(R.id.iv_delete).setOnClickListener(this);
		this.findViewById(R.id.view_top).setOnClickListener(this);
		this.findViewById(R.id.view_bottom).setOnClickListener(this);
		switch (this.type) {
		case 0:
			infoView.setText(R.string.yuche_gofish_maintain_fish);
			iconView.setImageResource(R.drawable.yuche_iv_maintain);
			break;
			
		case 1:
			infoView.setText(R.string.yuche_gofish_carwash_fish);
			iconView.setImageResource(R.drawable.yuche_iv_carwash);
			break;
			
		case 2:
			infoView.setText(R.string.yuche_gofish_saveoil_fish);
			iconView.setImageResource(R.drawable.yuche_iv_saveoil);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		// All three listened views dismiss the dialog, so the cases differ only by id.
		int viewId = v.getId();
		switch (viewId) {
		case R.id.view_top:
			this.dismiss();
			break;
			
		case R.id.iv_delete:
			this.dismiss();
			break;
			
		case R.id.view_bottom:
			this.dismiss();
			break;

		default:
			break;
		}
	}
	
}
