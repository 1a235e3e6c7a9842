/*
 * Confirmation dialog for sending an item chosen by fishType. The constructor maps fishType to a
 * title and a description string. For type 34 it also computes a displayed weight from the bomb
 * kind and can reveal a hide option. Confirming passes fishType and the hide checkbox's 0/1 tag to
 * SendFishConfirmListener; the hide row toggles that tag and doubles the shown weight.
 */
package com.cytanix.app.yutang.helper;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.util.struct.game.Grade;

public final class SendFishDialog extends Dialog implements View.OnClickListener {
	
	private TextView titleView;
	private TextView descView;
	
	private SendFishConfirmListener listener;
	private ImageView checkBox;
	
	private int fishType;
	/**
	 * May be rewritten to 21 in the constructor; the stored value is what Grade.getDurationText
	 * receives.
	 */
	private int bombKind;
	private int bombSub;
	private int variant;
	private boolean hidable;
	
	private int titleRes;
	private int descRes;
	/**
	 * Grams shown in the type-34 title; while the hide toggle is on, twice this value is shown.
	 */
	private int bombWeight;

	public SendFishDialog(CytanixActivity activity, int fishType, int bombKind, int bombSub, int variant, boolean hidable) {
		super(activity, R.style.dialog);
		this.fishType = fishType;
		this.variant = variant;
		setContentView(R.layout.yutang_send_fish_dialog);
		// Kind 0 with variant 1 is treated as kind 21, which the weight table below maps to 4g.
		// The rewrite happens before the field is stored.
		if(bombKind == 0 && variant == 1){
			bombKind = 21;
		}
		this.bombKind = bombKind;
		this.bombSub = bombSub;
		this.hidable = hidable;
		
		titleView = (TextView) findViewById(R.id.tv_title);
		descView = (TextView) findViewById(R.id.tv_desc);
		findViewById(R.id.btn_sure).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		// The hide row starts hidden and is revealed only for type 34 when hidable is false.
		findViewById(R.id.llyt_hide).setVisibility(View.GONE);
		findViewById(R.id.llyt_hide).setOnClickListener(this);
		
		checkBox = (ImageView) findViewById(R.id.iv_cb);
		// The tag holds the hide choice as an Integer, 0 for off and 1 for on, and is what
		// onSendConfirm receives as its second argument.
		checkBox.setTag(0);
		
		switch (this.fishType) {
		// Types 3 to 15 each have their own title but share one description; 16 to 18, 55 and 56
		// each have their own pair.
		case 3:		titleRes = R.string.yutang_send_fish4;		descRes = R.string.yutang_send_desc_fish;		break;
		case 4:		titleRes = R.string.yutang_send_fish5;		descRes = R.string.yutang_send_desc_fish;		break;
		case 5:		titleRes = R.string.yutang_send_fish6;		descRes = R.string.yutang_send_desc_fish;		break;
		case 6:		titleRes = R.string.yutang_send_fish7;		descRes = R.string.yutang_send_desc_fish;		break;
		case 7:		titleRes = R.string.yutang_send_fish8;		descRes = R.string.yutang_send_desc_fish;		break;
		case 8:		titleRes = R.string.yutang_send_fish9;		descRes = R.string.yutang_send_desc_fish;		break;
		case 9:		titleRes = R.string.yutang_send_fish10;		descRes = R.string.yutang_send_desc_fish;		break;
		case 10:	titleRes = R.string.yutang_send_fish11;		descRes = R.string.yutang_send_desc_fish;		break;
		case 11:	titleRes = R.string.yutang_send_fish12;		descRes = R.string.yutang_send_desc_fish;		break;
		case 12:	titleRes = R.string.yutang_send_fish13;		descRes = R.string.yutang_send_desc_fish;		break;
		case 13:	titleRes = R.string.yutang_send_fish14;		descRes = R.string.yutang_send_desc_fish;		break;
		case 14:	titleRes = R.string.yutang_send_fish15;		descRes = R.string.yutang_send_desc_fish;		break;
		case 15:	titleRes = R.string.yutang_send_fish16;		descRes = R.string.yutang_send_desc_fish;		break;
		case 16:	titleRes = R.string.yutang_send_duixia;		descRes = R.string.yutang_send_desc_duixia;		break;
		case 17:	titleRes = R.string.yutang_send_pangxie;	descRes = R.string.yutang_send_desc_pangxie;	break;
		case 18:	titleRes = R.string.yutang_send_longxia;	descRes = R.string.yutang_send_desc_longxia;	break;
		case 34:
			if(!this.hidable)findViewById(R.id.llyt_hide).setVisibility(View.VISIBLE);
			int kind = this.bombKind;
			// Only the local copy becomes 20, so kind 0 with bombSub 1 shows 8g while the field
			// stays 0 for the duration text.
			if(kind == 0 && this.bombSub == 1)kind = 20;
			// Kinds not listed here fall through to 0g, the same as kind 0.
			switch (kind) {
			case 0:
				bombWeight = 0;
				break;
			case 1:
				bombWeight = 1;
				break;
			case 2:
				bombWeight = 2;
				break;
			case 3:
				bombWeight = 3;
				break;
			case 4:
			case 21:
				bombWeight = 4;
				break;
			case 5:
				bombWeight = 8;
				break;
			case 6:
				bombWeight = 16;
				break;
			case 7:
				bombWeight = 32;
				break;
			case 8:
				bombWeight = 64;
				break;
			case 14:
				bombWeight = 32;
				break;
			case 15:
				bombWeight = 32;
				break;
			case 20:
				bombWeight = 8;
				break;
			default:
				bombWeight = 0;
				break;
			}
			titleRes = R.string.yutang_send_bomb_nor;	descRes = R.string.yutang_send_desc_bomb_nor;	break;
		case 55:	titleRes = R.string.yutang_send_warning;	descRes = R.string.yutang_send_desc_warning;	break;
		case 56:	titleRes = R.string.yutang_send_earthworm;	descRes = R.string.yutang_send_desc_earthworm;	break;
			
		default:
			break;
		}

		// A fishType missing from the switch leaves both resources at 0, so a toast is shown and
		// dismiss is called from inside the constructor.
		if (titleRes == 0 || descRes == 0) {
			Toast.makeText(getContext(), "数据错误", Toast.LENGTH_SHORT).show();
			this.dismiss();
		} else if(fishType == 34){
			// Type 34 builds its text at runtime. The title gets "(Ng)" appended, so kind 21 gives
			// "(4g)". The description joins the base text, the duration for bombKind and bombSub,
			// and the usage text.
			titleView.setText(getContext().getResources().getString(titleRes) + "(" + bombWeight + "g)");
			descView.setText(getContext().getResources().getString(descRes) + Grade.getDurationText(bombKind, bombSub) + getContext().getResources().getString(R.string.yutang_send_desc_bomb_use));
		} else {
			titleView.setText(titleRes);
			descView.setText(descRes);
		}
	}
	
	public void setListener(SendFishConfirmListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_sure:
			// The cast relies on the Integer tag set in the constructor or by the hide toggle.
			if (listener != null) listener.onSendConfirm(fishType, (Integer) checkBox.getTag());
			this.dismiss();
			break;
		case R.id.btn_cancel:
			this.dismiss();
			break;
		case R.id.llyt_hide:
			// Toggling flips the tag and icon and rewrites the title with double or single weight,
			// so 4g becomes 8g and back. The description is rebuilt identically in both branches.
			if (((Integer) checkBox.getTag()) == 0) {
				checkBox.setTag(1);
				checkBox.setImageResource(R.drawable.iv_yt_addcb_press);
				titleView.setText(getContext().getResources().getString(titleRes) + "(" + bombWeight*2 + "g)");
				descView.setText(getContext().getResources().getString(descRes) + Grade.getDurationText(bombKind, bombSub) + getContext().getResources().getString(R.string.yutang_send_desc_bomb_use));
			} else {
				checkBox.setTag(0);
				checkBox.setImageResource(R.drawable.iv_yt_addcb);
				titleView.setText(getContext().getResources().getString(titleRes) + "(" + bombWeight + "g)");
				descView.setText(getContext().getResources().getString(descRes) + Grade.getDurationText(bombKind, bombSub) + getContext().getResources().getString(R.string.yutang_send_desc_bomb_use));
			}
			break;
		}
	}

}
