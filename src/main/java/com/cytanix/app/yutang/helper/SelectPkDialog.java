/*
 * Collects one choice from either the pet group (dog, monkey, stick) or the identity group
 * (female, male, rich), picked by the type passed in; only that group's rows are shown. Each row
 * toggles within its group, keeping at most one pick as index 1 to 3, or 0 for none. Confirm hands
 * the index to the PkSelectListener and closes. A pet can be picked only while its loaded stock is
 * positive.
 */
package com.cytanix.app.yutang.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.cytanix.app.R;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.game.LunchInfo;

import java.util.ArrayList;

/**
 * 选择宠物或身份的dialog
 *
 */
public final class SelectPkDialog extends Dialog implements View.OnClickListener {
	
	private PkSelectListener selectListener;
	
	private ImageView femaleIcon, maleIcon, richIcon;
	private ImageView dogIcon, monkeyIcon, stickIcon;
	
	private ImageView femaleBgIcon, maleBgIcon, richBgIcon;
	private ImageView dogBgIcon, monkeyBgIcon, stickBgIcon;
	
	/*
	 * 为0选宠物，否则选身份
	 */
	private int type = 0;
	private Context context;
	/**
	 * Stock loaded in the constructor; consulted only in pet mode.
	 */
	private LunchInfo modeData;
	/**
	 * 0 none, 1 dog, 2 monkey, 3 stick; set by the pet rows.
	 */
	private int petChoice = 0;
	/**
	 * 0 none, 1 female, 2 male, 3 rich; confirm in identity mode refuses 0.
	 */
	private int personChoice = 0;
	/**
	 * Each list holds at most one row id, its group's current pick. It is cleared before any add,
	 * and clicking the row already held deselects it.
	 */
	private ArrayList<Integer> petSelection, personSelection;
	
	public SelectPkDialog(Context context, int type) {
		super(context, R.style.BaseDialogStyle);
		this.context = context;
		this.type = type;
		setContentView(R.layout.yutang_select_pk_dialog);
		
		modeData = new LunchInfo();
		FishDataAccess.loadYtMsgValues(context, modeData);
		
		findViewById(R.id.llyt_dog).setOnClickListener(this);
		findViewById(R.id.llyt_monkey).setOnClickListener(this);
		findViewById(R.id.llyt_stick).setOnClickListener(this);
		findViewById(R.id.llyt_female).setOnClickListener(this);
		findViewById(R.id.llyt_male).setOnClickListener(this);
		findViewById(R.id.llyt_rich).setOnClickListener(this);
		
		findViewById(R.id.btn_sure).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		
		dogIcon = (ImageView) findViewById(R.id.iv_dog);
		monkeyIcon = (ImageView) findViewById(R.id.iv_monkey);
		stickIcon = (ImageView) findViewById(R.id.iv_stick);
		
		dogBgIcon = (ImageView) findViewById(R.id.iv_dog_bg);
		monkeyBgIcon = (ImageView) findViewById(R.id.iv_monkey_bg);
		stickBgIcon = (ImageView) findViewById(R.id.iv_stick_bg);
		
		femaleIcon = (ImageView) findViewById(R.id.iv_female);
		maleIcon = (ImageView) findViewById(R.id.iv_male);
		richIcon = (ImageView) findViewById(R.id.iv_rich);
		
		femaleBgIcon = (ImageView) findViewById(R.id.iv_female_bg);
		maleBgIcon = (ImageView) findViewById(R.id.iv_male_bg);
		richBgIcon = (ImageView) findViewById(R.id.iv_rich_bg);
		// type 0 shows only the pet rows; any other value shows only the identity rows.
		if (this.type == 0) {
			findViewById(R.id.llyt_person).setVisibility(View.GONE);
			findViewById(R.id.llyt_pet).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.llyt_person).setVisibility(View.VISIBLE);
			findViewById(R.id.llyt_pet).setVisibility(View.GONE);
		}
	}

	private <T> void showToast(T text) {
		Toast.makeText(getContext(), text + "", Toast.LENGTH_SHORT).show();
	}

	public final void setListener(PkSelectListener pl) {
		this.selectListener = pl;
	}

	@Override
	public final void onClick(View v) {
		// Created on the first click, since the constructor leaves them null.
		if (petSelection == null) {
			petSelection = new ArrayList<Integer>();
		}
		if (personSelection == null) {
			personSelection = new ArrayList<Integer>();
		}
		switch (v.getId()) {
		case R.id.btn_cancel:
			dismiss();
			break;
		case R.id.btn_sure:
			// Without a listener nothing is checked or reported, and the dialog just closes.
			if (selectListener != null) {
				// Pet mode reports petChoice even when it is 0, meaning no pet; identity mode
				// keeps the dialog open with a toast until one is picked.
				if (type == 0) {
					selectListener.onPkSelected(petChoice);
				} else {
					if (personChoice == 0) {
						showToast("请选择一个身份");
						return;
					}
					selectListener.onPkSelected(personChoice);
				}
			}
			dismiss();
			break;
		case R.id.llyt_dog:
			// Stock is checked only in pet mode; in identity mode the pet rows are hidden anyway.
			if (modeData.dog <= 0 && type == 0) {
				showToast("没有狗了");
				return;
			}
			// Example: tapping the picked dog again sets petChoice to 0 and empties the list;
			// tapping monkey instead sets 2 and resets the dog icon.
			if (petSelection.contains(R.id.llyt_dog)) {
				petChoice = 0;
				petSelection.clear();
				dogIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
			} else {
				petChoice = 1;
				dogIcon.setImageResource(R.drawable.iv_facenest_rod_tick);
				monkeyIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
				stickIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
				petSelection.clear();
				petSelection.add(Integer.valueOf(R.id.llyt_dog));
			}
			break;
		case R.id.llyt_monkey:
			if (modeData.monkey <= 0 && type == 0) {
				showToast("没有猴子了");
				return;
			}
			// Same toggle as the dog row, with index 2.
			if (petSelection.contains(R.id.llyt_monkey)) {
				petChoice = 0;
				petSelection.clear();
				monkeyIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
			} else {
				petChoice = 2;
				dogIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
				monkeyIcon.setImageResource(R.drawable.iv_facenest_rod_tick);
				stickIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
				petSelection.clear();
				petSelection.add(Integer.valueOf(R.id.llyt_monkey));
			}
			break;
		case R.id.llyt_stick:
			if (modeData.stick <= 0 && type == 0) {
				showToast("没有棒子了");
				return;
			}
			// Stick row, index 3; the tick moves here and the other two icons revert to circles.
			if (petSelection.contains(R.id.llyt_stick)) {
				petChoice = 0;
				petSelection.clear();
				stickIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
			} else {
				petChoice = 3;
				dogIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
				monkeyIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
				stickIcon.setImageResource(R.drawable.iv_facenest_rod_tick);
				petSelection.clear();
				petSelection.add(Integer.valueOf(R.id.llyt_stick));
			}
			break;
		case R.id.llyt_female:
			// Identity rows have no stock check; otherwise they toggle like the pet rows, using
			// personSelection and indexes 1 to 3.
			if (personSelection.contains(R.id.llyt_female)) {
				personChoice = 0;
				personSelection.clear();
				femaleIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
			} else {
				personChoice = 1;
				femaleIcon.setImageResource(R.drawable.iv_facenest_rod_tick);
				maleIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
				richIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
				personSelection.clear();
				personSelection.add(Integer.valueOf(R.id.llyt_female));
			}
			break;
		case R.id.llyt_male:
			if (personSelection.contains(R.id.llyt_male)) {
				personChoice = 0;
				personSelection.clear();
				maleIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
			} else {
				personChoice = 2;
				femaleIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
				maleIcon.setImageResource(R.drawable.iv_facenest_rod_tick);
				richIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
				personSelection.clear();
				personSelection.add(Integer.valueOf(R.id.llyt_male));
			}
			break;
		case R.id.llyt_rich:
			if (personSelection.contains(R.id.llyt_rich)) {
				personChoice = 0;
				personSelection.clear();
				richIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
			} else {
				personChoice = 3;
				femaleIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
				maleIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
				richIcon.setImageResource(R.drawable.iv_facenest_rod_tick);
				personSelection.clear();
				personSelection.add(Integer.valueOf(R.id.llyt_rich));
			}
			break;
		}
	}
	
}
