/*
 * Report dialog that presents five rows as a hand-built radio group. Clicking a row records its
 * zero-based index, gives that row's image the pressed drawable and resets the other four to the
 * plain drawable. Cancel dismisses the dialog. Rows start with whatever drawables the layout gives
 * them.
 */
package com.cytanix.app.yupolice.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cytanix.app.R;
import com.cytanix.util.widget.utils.BaseActivity;

public final class JubaoDialog extends Dialog implements View.OnClickListener{

	/**
	 * Zero-based index of the chosen row, from 0 to 4 in row order. It reads 0 before any click,
	 * the same value as choosing the first row.
	 */
	private int selectedIndex;
	private ImageView firstImage;
	private ImageView secondImage;
	private ImageView threeImage;
	private ImageView fourImage;
	private ImageView fiveImage;
	
	public JubaoDialog(BaseActivity activity, String[] picCodes) {
		super(activity, R.style.BaseDialogStyle);
		
		// Resizes the window for the soft keyboard and keeps the keyboard hidden on open, using
		// the same flags as the help dialog.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		this.setContentView(R.layout.yujing_dialog_jubao);
		
		// The five images are kept as fields because each row click must restyle all of them, not
		// only the clicked one.
		firstImage = (ImageView) findViewById(R.id.iv_first);
		secondImage = (ImageView) findViewById(R.id.iv_second);
		threeImage = (ImageView) findViewById(R.id.iv_three);
		fourImage = (ImageView) findViewById(R.id.iv_four);
		fiveImage = (ImageView) findViewById(R.id.iv_five);

		this.findViewById(R.id.btn_ok).setOnClickListener(this);
		this.findViewById(R.id.btn_cancel).setOnClickListener(this);
		// Clicks are taken on the five row views rather than the images; onClick maps each row to
		// its image by matching position.
		this.findViewById(R.id.rlyt_first).setOnClickListener(this);
		this.findViewById(R.id.rlyt_second).setOnClickListener(this);
		this.findViewById(R.id.rlyt_three).setOnClickListener(this);
		this.findViewById(R.id.rlyt_four).setOnClickListener(this);
		this.findViewById(R.id.rlyt_five).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Any id without a case, including the OK button, falls through to the default and leaves
		// the selection and dialog unchanged.
		switch (v.getId()) {
		case R.id.btn_cancel:
			this.dismiss();
			break;
		case R.id.rlyt_first:
			// For example, tapping the first row sets the index to 0, shows the pressed drawable
			// on the first image and the plain drawable on the other four, so exactly one image
			// looks pressed after any row click.
			this.selectedIndex = 0;
			firstImage.setBackgroundResource(R.drawable.ic_yujing_radiobtn_press);
			secondImage.setBackgroundResource(R.drawable.ic_yujing_radiobtn);
			threeImage.setBackgroundResource(R.drawable.ic_yujing_radiobtn);
			fourImage.setBackgroundResource(R.drawable.ic_yujing_radiobtn);
			fiveImage.setBackgroundResource(R.drawable.ic_yujing_radiobtn);
			break;
		case R.id.rlyt_second:
			// Each case below follows the same pattern: set the index, press its own image, then
			// reset the other four. A new row needs its own case that resets every other image.
			this.selectedIndex = 1;
			secondImage.setBackgroundResource(R.drawable.ic_yujing_radiobtn_press);
			firstImage.setBackgroundResource(R.drawable.ic_yujing_radiobtn);
			threeImage.setBackgroundResource(R.drawable.ic_yujing_radiobtn);
			fourImage.setBackgroundResource(R.drawable.ic_yujing_radiobtn);
			fiveImage.setBackgroundResource(R.drawable.ic_yujing_radiobtn);
			break;
		case R.id.rlyt_three:
			this.selectedIndex = 2;
			threeImage.setBackgroundResource(R.drawable.ic_yujing_radiobtn_press);
			firstImage.setBackgroundResource(R.drawable.ic_yujing_radiobtn);
			secondImage.setBackgroundResource(R.drawable.ic_yujing_radiobtn);
			fourImage.setBackgroundResource(R.drawable.ic_yujing_radiobtn);
			fiveImage.setBackgroundResource(R.drawable.ic_yujing_radiobtn);
			break;
		case R.id.rlyt_four:
			this.selectedIndex = 3;
			fourImage.setBackgroundResource(R.drawable.ic_yujing_radiobtn_press);
			firstImage.setBackgroundResource(R.drawable.ic_yujing_radiobtn);
			secondImage.setBackgroundResource(R.drawable.ic_yujing_radiobtn);
			threeImage.setBackgroundResource(R.drawable.ic_yujing_radiobtn);
			fiveImage.setBackgroundResource(R.drawable.ic_yujing_radiobtn);
			break;
		case R.id.rlyt_five:
			this.selectedIndex = 4;
			fiveImage.setBackgroundResource(R.drawable.ic_yujing_radiobtn_press);
			firstImage.setBackgroundResource(R.drawable.ic_yujing_radiobtn);
			secondImage.setBackgroundResource(R.drawable.ic_yujing_radiobtn);
			threeImage.setBackgroundResource(R.drawable.ic_yujing_radiobtn);
			fourImage.setBackgroundResource(R.drawable.ic_yujing_radiobtn);
			break;
			
		default:
			break;
		}
	}
}
