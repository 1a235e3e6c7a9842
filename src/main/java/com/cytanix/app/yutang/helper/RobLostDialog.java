/*
 * Builds a result screen that shows the opponent and the current account side by side, and closes
 * it when flyt_all is tapped. The constructor does all the work. It passes fishCode through
 * SlotInfo.clearReserved and decodes a flag and a sub type from petLevel. It then fills both name
 * and avatar pairs, and picks a banner plus one pet image per side from petType.
 */
package com.cytanix.app.yutang.helper;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.struct.game.SlotInfo;
import com.cytanix.util.yuyou.YuyouViewLoader;

public final class RobLostDialog extends Dialog implements View.OnClickListener {

	private CytanixActivity activity;
	private YuyouViewLoader avatarLoader;
	
	public RobLostDialog(CytanixActivity activity, long fishCode, int petType, int petLevel) {
		super(activity, R.style.dialog);
		setContentView(R.layout.yutang_rob_lost);
		this.activity = activity;
		this.avatarLoader = new YuyouViewLoader(this.activity.application);
		
		findViewById(R.id.flyt_all).setOnClickListener(this);
		
		fishCode = SlotInfo.clearReserved(fishCode);
		int flagG = SlotInfo.getFlagG(petLevel);
		int rodSubType = SlotInfo.getSubType(petLevel);
		
		ImageView iv_show = (ImageView) findViewById(R.id.iv_show);
		ImageView iv_to = (ImageView) findViewById(R.id.iv_to);
		ImageView iv_me = (ImageView) findViewById(R.id.iv_me);
		ImageView iv_pet_to = (ImageView) findViewById(R.id.iv_pet_to);
		ImageView iv_pet_me = (ImageView) findViewById(R.id.iv_pet_me);
		
		TextView tv_to = (TextView) findViewById(R.id.tv_to);
		TextView tv_me = (TextView) findViewById(R.id.tv_me);
		
		// A flag of 1 puts the rod image for the decoded sub type on the opponent side with an
		// empty name; otherwise the opponent's name and avatar are loaded from the cleaned
		// fishCode.
		if(flagG == 1) {
			FacenestImageHelper.getInstance(this.activity.application).setRodImage(iv_to, rodSubType);
			tv_to.setText("");
		} else {
			// The pixel size read from the dimension is
			// applied as-is.
			tv_to.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.facenest_tv_nam));
			avatarLoader.loadOtherPairedTextAndImage(tv_to, 0.6f, iv_to, fishCode);
		}
		// The own side always uses the current account code, whatever flagG is.
		tv_me.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.facenest_tv_nam));
		avatarLoader.loadOtherPairedTextAndImage(tv_me, 0.6f, iv_me, this.activity.application.getAccountCode());
		int iv_res = 0;
		int iv_pet_res_to = 0;
		int iv_pet_res_me = 0;
		
		// Each case sets the banner and both pet images. For example, petType 4 gives the
		// iv_yt_boy_win banner, a male pet for the opponent and a female pet for the own side. Any
		// value without a case leaves all three ids at 0.
		switch (petType) {
		case 3:
			iv_res = R.drawable.iv_yt_rich_fail;
			iv_pet_res_to = R.drawable.iv_yt_lost_rich;
			iv_pet_res_me = R.drawable.iv_yt_lost_rich;
			break;
		case 1:
			iv_res = R.drawable.iv_yt_girl_fail;
			iv_pet_res_to = R.drawable.iv_yt_lost_female;
			iv_pet_res_me = R.drawable.iv_yt_lost_female;
			break;
		case 2:
			iv_res = R.drawable.iv_yt_boy_fail;
			iv_pet_res_to = R.drawable.iv_yt_lost_male;
			iv_pet_res_me = R.drawable.iv_yt_lost_male;
			break;
		case 4:
			iv_res = R.drawable.iv_yt_boy_win;
			iv_pet_res_to = R.drawable.iv_yt_lost_male;
			iv_pet_res_me = R.drawable.iv_yt_lost_female;
			break;
		case 5:
			iv_res = R.drawable.iv_yt_rich_win;
			iv_pet_res_to = R.drawable.iv_yt_lost_rich;
			iv_pet_res_me = R.drawable.iv_yt_lost_male;
			break;
		case 6:
			iv_res = R.drawable.iv_yt_girl_win;
			iv_pet_res_to = R.drawable.iv_yt_lost_female;
			iv_pet_res_me = R.drawable.iv_yt_lost_rich;
			break;
		case 11:
			iv_res = R.drawable.iv_yt_monkey_win;
			iv_pet_res_to = R.drawable.iv_yt_lost_monkey;
			iv_pet_res_me = R.drawable.iv_yt_lost_stick;
			break;
		case 12:
			iv_res = R.drawable.iv_yt_stick_win;
			iv_pet_res_to = R.drawable.iv_yt_lost_stick;
			iv_pet_res_me = R.drawable.iv_yt_lost_dog;
			break;
		case 13:
			iv_res = R.drawable.iv_yt_dog_win;
			iv_pet_res_to = R.drawable.iv_yt_lost_dog;
			iv_pet_res_me = R.drawable.iv_yt_lost_monkey;
			break;
		case 14:
			iv_res = R.drawable.iv_yt_pk_monkey;
			iv_pet_res_to = R.drawable.iv_yt_lost_monkey;
			iv_pet_res_me = 0;
			break;
		case 16:
			iv_res = R.drawable.iv_yt_pk_stick;
			iv_pet_res_to = R.drawable.iv_yt_lost_stick;
			iv_pet_res_me = 0;
			break;
		case 15:
			iv_res = R.drawable.iv_yt_pk_dog;
			iv_pet_res_to = R.drawable.iv_yt_lost_dog;
			iv_pet_res_me = 0;
			break;
		default:
			break;
		}
		iv_show.setImageResource(iv_res);
		iv_pet_to.setImageResource(iv_pet_res_to);
		iv_pet_to.setVisibility(View.VISIBLE);
		// Cases 14 to 16 and the default set no own-side pet, so iv_pet_me is left as the layout
		// made it, while iv_pet_to is always made visible.
		if(iv_pet_res_me != 0) {
			iv_pet_me.setImageResource(iv_pet_res_me);
			iv_pet_me.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Only flyt_all is registered with this listener; a tap on it closes the dialog.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.flyt_all:
			this.dismiss();
			break;
		default:
			break;
		}
	}

}
