/*
 * Lets the user pick one default mallet and one default incense from the items they own, and
 * stores each pick through Prefs. onCreate marks owned items from the goods id list in the intent.
 * It turns a group's switch on only when that group's saved type points at an owned item, and then
 * re-highlights the saved item. Each group keeps at most one highlighted view, in selectedMallet
 * or selectedFlavor; selectMallet and selectFlavor toggle it and save its index 1–4, or 0 when
 * nothing is picked. The pray content read at start is written back when the flavor switch goes
 * off with nothing picked, and again in onDestroy.
 */
package com.cytanix.app.fishWood.detail;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.widget.CytanixActivity;
import com.cytanix.app.yuyou.fish.Prefs;

import java.util.ArrayList;

public class WoodFishPackageSetActivity extends CytanixActivity {
	
	/**
	 * Goods ids passed by the caller under "goods": ids 1–4 mark mallets, 5–8 mark incense, and
	 * other ids are ignored. Null when the extra is absent.
	 */
	private ArrayList<Integer> goodsIds; 
	
	private LinearLayout malletLayout, flavorLayout;
	private ImageView mallet01View, mallet02View, mallet03View, mallet04View, flavor01View, flavor02View, flavor03View, flavor04View;
	private ImageView malletSwitch, flavorSwitch; // 默认开关
	
	/**
	 * Both switches start false and become true in onCreate only when the saved type matches an
	 * owned item.
	 */
	private boolean malletEnabled, flavorEnabled;
	private boolean hasMallet01, hasMallet02, hasMallet03, hasMallet04, hasFlavor01, hasFlavor02, hasFlavor03, hasFlavor04;

	/**
	 * Pray content read from Prefs in onCreate and written back unchanged by the flavor switch-off
	 * and by onDestroy.
	 */
	private String savedSetting;
	
	/**
	 * The single highlighted view per group, or null. It must be one of its group's four views for
	 * the saved index to be nonzero.
	 */
	private ImageView selectedMallet, selectedFlavor;

	private static void setSwitchState(ImageView switchView, boolean toggled) {
		if (toggled)
			switchView.setImageResource(R.drawable.woodfish_package_switch_allow);
		else
			switchView.setImageResource(R.drawable.woodfish_package_switch_default);
	}
	
	/**
	 * Toggles the mallet choice. Any current highlight is cleared and 0 saved first, so tapping
	 * the selected view again leaves nothing picked: with mallet02 selected, a tap on mallet02
	 * clears its background, saves 0 and nulls selectedMallet. A tap on mallet03 instead ends with
	 * 3 saved and mallet03 highlighted.
	 */
	private void selectMallet(ImageView malletView) {
		if (selectedMallet != null) {
			selectedMallet.setBackgroundResource(0);
			Prefs.saveMalletType(application, 0);
		}
		
		if (selectedMallet != malletView) {
			selectedMallet = malletView;
			
			// Maps the view to 1–4 by identity; a view outside the four saves 0.
			Prefs.saveMalletType(application, selectedMallet == mallet01View ? 1 : (selectedMallet == mallet02View ? 2 : (selectedMallet == mallet03View ? 3 : 
				(selectedMallet == mallet04View ? 4 : 0))));
			selectedMallet.setBackgroundResource(R.drawable.fishwood_incens_bg_select);
		} else {
			selectedMallet = null;
		}
	}

	/**
	 * Same toggle as selectMallet, applied to the incense views and the pray type.
	 */
	private void selectFlavor(ImageView flavorView) {
		if (selectedFlavor != null) {
			selectedFlavor.setBackgroundResource(0);
			Prefs.savePrayType(application, 0);
		}
		
		if (selectedFlavor != flavorView) {
			selectedFlavor = flavorView;
			Prefs.savePrayType(application, selectedFlavor == flavor01View ? 1 : (selectedFlavor == flavor02View ? 2 : (selectedFlavor == flavor03View ? 3 : 
				(selectedFlavor == flavor04View ? 4 : 0))));
			selectedFlavor.setBackgroundResource(R.drawable.fishwood_incens_bg_select);
		} else {
			selectedFlavor = null;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_iv_back :
			finish();
			break;
		case R.id.iv_fish_mallet_switch :
			malletEnabled = !malletEnabled;
			
			// Switching off stores 0 and clears selectedMallet along with its highlight.
			if (!malletEnabled) {
				Prefs.saveMalletType(application, 0);
				if (selectedMallet != null)
					selectedMallet.setBackgroundResource(0);
				selectedMallet = null;
			}
			
			setSwitchState(malletSwitch, malletEnabled);
			break;
		case R.id.iv_mallet_01 :
			// A mallet tap only changes anything when the switch is on and the item is owned;
			// otherwise a toast names the failed condition and Prefs is left untouched.
			if (malletEnabled) {
				if (hasMallet01)
					selectMallet(mallet01View);
				else
					toastNow("您没有该鱼槌");
			} else {
				toastNow("请先开启默认鱼槌开关");
			}
			break;
		case R.id.iv_mallet_02 :
			if (malletEnabled) {
				if (hasMallet02)
					selectMallet(mallet02View);
				else
					toastNow("您没有该鱼槌");
			} else {
				toastNow("请先开启默认鱼槌开关");
			}
			break;
		case R.id.iv_mallet_03 :
			if (malletEnabled) {
				if (hasMallet03)
					selectMallet(mallet03View);
				else
					toastNow("您没有该鱼槌");
			} else {
				toastNow("请先开启默认鱼槌开关");
			}
			break;
		case R.id.iv_mallet_04 :
			if (malletEnabled) {
				if (hasMallet04)
					selectMallet(mallet04View);
				else
					toastNow("您没有该鱼槌");
			} else {
				toastNow("请先开启默认鱼槌开关");
			}
			break;
		case R.id.iv_fish_flavor_switch :
			flavorEnabled = !flavorEnabled;
			
			if (!flavorEnabled) {
				// With nothing picked, the content captured at start is restored; with a pick, the
				// content is left as it is and only the type is reset to 0.
				if (selectedFlavor == null)
					Prefs.savePrayContent(application, savedSetting);
				Prefs.savePrayType(application, 0);
				if (selectedFlavor != null)
					selectedFlavor.setBackgroundResource(0);
				selectedFlavor = null;
			}
			
			setSwitchState(flavorSwitch, flavorEnabled);
			break;
		case R.id.iv_flavor_01 :
			if (flavorEnabled) {
				if (hasFlavor01)
					selectFlavor(flavor01View);
				else
					toastNow("您没有该鱼香");
			} else {
				toastNow("请先开启默认鱼香开关");
			}
			break;
		case R.id.iv_flavor_02 :
			if (flavorEnabled) {
				if (hasFlavor02)
					selectFlavor(flavor02View);
				else
					toastNow("您没有该鱼香");
			} else {
				toastNow("请先开启默认鱼香开关");
			}
			break;
		case R.id.iv_flavor_03 :
			if (flavorEnabled) {
				if (hasFlavor03)
					selectFlavor(flavor03View);
				else
					toastNow("您没有该鱼香");
			} else {
				toastNow("请先开启默认鱼香开关");
			}
			break;
		case R.id.iv_flavor_04 :
			if (flavorEnabled) {
				if (hasFlavor04)
					selectFlavor(flavor04View);
				else
					toastNow("您没有该鱼香");
			} else {
				toastNow("请先开启默认鱼香开关");
			}
			break;
		default :
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.woodfish_activity_packageset);
		((TextView) findViewById(R.id.app_tv_barname)).setText("设置");
		
		// When "goods" is absent this is null, the ownership loop is skipped, every item stays
		// unowned and both switches stay off.
		goodsIds = getIntent().getIntegerArrayListExtra("goods");
		
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		malletLayout = (LinearLayout) findViewById(R.id.llyt_fish_mallet);
		flavorLayout = (LinearLayout) findViewById(R.id.llyt_fish_flavor);
		mallet01View = (ImageView) findViewById(R.id.iv_mallet_01);
		mallet02View = (ImageView) findViewById(R.id.iv_mallet_02);
		mallet03View = (ImageView) findViewById(R.id.iv_mallet_03);
		mallet04View = (ImageView) findViewById(R.id.iv_mallet_04);
		flavor01View = (ImageView) findViewById(R.id.iv_flavor_01);
		flavor02View = (ImageView) findViewById(R.id.iv_flavor_02);
		flavor03View = (ImageView) findViewById(R.id.iv_flavor_03);
		flavor04View = (ImageView) findViewById(R.id.iv_flavor_04);
		
		malletSwitch = (ImageView) findViewById(R.id.iv_fish_mallet_switch);
		flavorSwitch = (ImageView) findViewById(R.id.iv_fish_flavor_switch);
		
		findViewById(R.id.app_iv_back).setOnClickListener(this);
		malletLayout.setOnClickListener(this);
		flavorLayout.setOnClickListener(this);
		mallet01View.setOnClickListener(this);
		mallet02View.setOnClickListener(this);
		mallet03View.setOnClickListener(this);
		mallet04View.setOnClickListener(this);
		flavor01View.setOnClickListener(this);
		flavor02View.setOnClickListener(this);
		flavor03View.setOnClickListener(this);
		flavor04View.setOnClickListener(this);
		malletSwitch.setOnClickListener(this);
		flavorSwitch.setOnClickListener(this);
		
		// Read before the loop so that a switch turns on only if its saved type belongs to an
		// owned item. Example: goods [2, 6], saved mallet 2 and saved flavor 3 give malletEnabled
		// true but flavorEnabled false, since flavor 3 (goods id 7) is not owned.
		int savedMalletType = Prefs.getMalletType(application);
		int savedFlavorType = Prefs.getPrayType(application);
		
		// 设置是否拥有该槌/香
		if (goodsIds != null) {
			for (int goodsId : goodsIds) {
				switch (goodsId) {
				case 1 :
					mallet01View.setImageResource(R.drawable.woodfish_pestle01_checked);
					if (savedMalletType == 1)
						malletEnabled = true;
					hasMallet01 = true;
					break;
				case 2 :
					mallet02View.setImageResource(R.drawable.woodfish_pestle02_checked);
					if (savedMalletType == 2)
						malletEnabled = true;
					hasMallet02 = true;
					break;
				case 3 :
					mallet03View.setImageResource(R.drawable.woodfish_pestle03_checked);
					if (savedMalletType == 3)
						malletEnabled = true;
					hasMallet03 = true;
					break;
				case 4 :
					mallet04View.setImageResource(R.drawable.woodfish_pestle04_checked);
					if (savedMalletType == 4)
						malletEnabled = true;
					hasMallet04 = true;
					break;
				case 5 :
					flavor01View.setImageResource(R.drawable.woodfish_incense01_checked);
					if (savedFlavorType == 1)
						flavorEnabled = true;
					hasFlavor01 = true;
					break;
				case 6 :
					flavor02View.setImageResource(R.drawable.woodfish_incense02_checked);
					if (savedFlavorType == 2)
						flavorEnabled = true;
					hasFlavor02 = true;
					break;
				case 7 :
					flavor03View.setImageResource(R.drawable.woodfish_incense03_checked);
					if (savedFlavorType == 3)
						flavorEnabled = true;
					hasFlavor03 = true;
					break;
				case 8 :
					flavor04View.setImageResource(R.drawable.woodfish_incense04_checked);
					if (savedFlavorType == 4)
						flavorEnabled = true;
					hasFlavor04 = true;
					break;
				default :
					break;
				}
			}
		}
		
		// 设置其他读取的数据
		int malletType = Prefs.getMalletType(application);
		// Re-read after the loop; the highlight restore below switches on these values.
		int flavorType = Prefs.getPrayType(application);
		// Captured once here, before any switch or selection can change the stored content.
		savedSetting = Prefs.getPrayContent(application);
		
		// 切换开关
		setSwitchState(malletSwitch, malletEnabled);
		setSwitchState(flavorSwitch, flavorEnabled);
		
		// 设置默认底色
		if (malletEnabled) {
			// Restores the saved pick. selectedMallet is still null at this point, so selectMallet
			// just saves the same type again and highlights the view.
			switch (malletType) {
			case 1 :
				selectMallet(mallet01View);
				break;
			case 2 :
				selectMallet(mallet02View);
				break;
			case 3 :
				selectMallet(mallet03View);
				break;
			case 4 :
				selectMallet(mallet04View);
				break;
			default :
				break;
			}
		}
		
		if (flavorEnabled) {
			switch (flavorType) {
			case 1 :
				selectFlavor(flavor01View);
				break;
			case 2 :
				selectFlavor(flavor02View);
				break;
			case 3 :
				selectFlavor(flavor03View);
				break;
			case 4 :
				selectFlavor(flavor04View);
				break;
			default :
				break;
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Writes back the content captured in onCreate whenever the screen closes without an
		// active incense pick.
		if (!flavorEnabled || selectedFlavor == null) 
			Prefs.savePrayContent(application, savedSetting);
	}

}
