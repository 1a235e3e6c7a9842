/*
 * Settings dialog for one item. It shows the item's level name, icon and left/range detail, and
 * offers two radio-like boy and girl choices of which at most one is on. Confirm writes the
 * choices into the given LocalMap as bytes 1 or 0 and hands that map to the callback; cancel only
 * closes.
 */
package com.cytanix.app.fishmap.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.fishmap.FishMapHelper;
import com.cytanix.app.fishmap.ItemSelectionListener;
import com.cytanix.app.fishmap.detail.ObjectCallback;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.struct.record2.LocalMap;

public final class SettingDialog extends Dialog implements View.OnClickListener {
	private CytanixActivity activity;
	private LocalMap fishInfo;
	private ItemSelectionListener fishMap;
	private ImageView boyIcon;
	private ImageView girlIcon;
	/**
	 * Each click sets the other flag to false, so at most one of these flags is true.
	 */
	private boolean boySelected;
	private boolean girlSelected;
	private ObjectCallback callback;

	public SettingDialog(CytanixActivity activity, LocalMap fishInfo, ItemSelectionListener fishMap) {
		super(activity, R.style.YugongDialogStyle);

		this.activity = activity;
		this.fishInfo = fishInfo;
		this.fishMap = fishMap;

		setContentView(R.layout.fishmap_setting_dialog);

		this.boyIcon = ((ImageView) findViewById(R.id.iv_boy));
		this.girlIcon = ((ImageView) findViewById(R.id.iv_girl));
		// Both choices start unselected.
		setRadioState(this.boyIcon, false);
		setRadioState(this.girlIcon, false);

		TextView levelText = (TextView) findViewById(R.id.tv_level);
		ImageView levelIcon = (ImageView) findViewById(R.id.iv_net);
		TextView detailText = (TextView) findViewById(R.id.tv_durable_detail);

		levelText.setText(FishMapHelper.getLevelName(this.fishInfo.kind));
		levelIcon.setImageResource(FishMapHelper.getLevelIcon(this.fishInfo.kind));

		StringBuilder sb = new StringBuilder().append(this.fishInfo.left).append("/")
				.append(FishMapHelper.getLevelRange(this.fishInfo.kind));
		detailText.setText(sb.toString());

		findViewById(R.id.lly_boy).setOnClickListener(this);
		findViewById(R.id.lly_girl).setOnClickListener(this);
		findViewById(R.id.iv_confirm).setOnClickListener(this);
		findViewById(R.id.iv_cancel).setOnClickListener(this);
	}

	private static void setRadioState(ImageView img, boolean state) {
		if (state) {
			img.setImageResource(R.drawable.fishmap_radio_btn_press);
		} else {
			img.setImageResource(R.drawable.fishmap_radio_bt_normal);
		}
	}

	public final void setCallback(ObjectCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View view) {
		boolean confirm = false;
		switch (view.getId()) {
		case R.id.lly_boy:
			// Tapping a selected choice turns it off, so neither may be selected.
			boySelected = !boySelected;
			girlSelected = false;
			setRadioState(this.boyIcon, boySelected);
			setRadioState(this.girlIcon, girlSelected);
			break;
		case R.id.lly_girl:
			girlSelected = !girlSelected;
			boySelected = false;
			setRadioState(this.girlIcon, girlSelected);
			setRadioState(this.boyIcon, boySelected);
			break;
		case R.id.iv_confirm:
			// Falls through into the cancel case on purpose, with confirm set, so both buttons
			// share the dismiss.
			confirm = true;
		case R.id.iv_cancel:
			if (confirm) {
				byte boy = (byte) (this.boySelected ? 1 : 0);
				byte girl = (byte) (this.girlSelected ? 1 : 0);

				// The LocalMap passed in is changed in place before it goes to the callback; for
				// example, with girl chosen, boy becomes 0 and girl becomes 1.
				this.fishInfo.boy = boy;
				this.fishInfo.girl = girl;
				// setCallback must have been called before confirm is clicked, because the
				// callback is used without a null check.
				this.callback.onResult(this.fishInfo);
			}
			// Falling into the default case after dismiss has no further effect.
			dismiss();
		default:
			break;
		}
	}
}
