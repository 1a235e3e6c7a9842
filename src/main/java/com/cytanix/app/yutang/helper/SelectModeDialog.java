/*
 * Lets the user build a packed mode integer from toggles: open, chan mode, a lunch count on a
 * rating bar, umbrella and one of three animals. The constructor decodes the value last saved by
 * FishDataAccess and replays it through performClick, so the onClick rules also apply on load.
 * onClick and RatingChangeListener keep option values in selectedCounts and marked ids in
 * selectedIds. Confirm packs selectedCounts into modeValue, notifies the listener, then saves.
 */
package com.cytanix.app.yutang.helper;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cytanix.app.R;
import com.cytanix.util.data.FishDataAccess;
import com.cytanix.util.struct.game.Grade;
import com.cytanix.util.struct.game.LunchInfo;
import com.cytanix.util.utils.DateUtils;
import com.cytanix.util.utils.PrefsUtils;

import java.util.ArrayList;

public final class SelectModeDialog extends Dialog implements View.OnClickListener {

	private TextView openText, chanModeText, lunchText, umbrellaText, dogText, monkeyText, stickText;
	private RatingBar ratingBar;
	private ImageView openIcon, chanModeIcon, umbrellaIcon, dogIcon, monkeyIcon, stickIcon;
	
	/**
	 * Text ids of options now marked; each toggle in onClick decides on or off by whether its id
	 * is present.
	 */
	private ArrayList<Integer> selectedIds;
	/**
	 * Remaining stock (food, umbrella, dog, monkey, stick), checked before an option can be
	 * picked.
	 */
	LunchInfo modeData;
	/**
	 * Values by key: 0 open flag, 1 chan flag, 2 lunch count, 3 umbrella flag, 4 animal (1 dog, 2
	 * monkey, 3 stick). A missing key reads as 0.
	 */
	SparseIntArray selectedCounts;
	private ModeSelectListener selectListener;
	private Context context;
	
	/**
	 * Packed mode bits, read from storage in the constructor and rebuilt from selectedCounts on
	 * confirm.
	 */
	private int modeValue;
	
	public SelectModeDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		this.context = context;
		setContentView(R.layout.yutang_select_mode_dialog);
		
		selectedIds = new ArrayList<Integer>();
		selectedCounts = new SparseIntArray();
		modeData = new LunchInfo();
		FishDataAccess.loadYtMsgValues(context, modeData);
		modeValue = FishDataAccess.getSelectPushType(context);
		
		chanModeText = (TextView) findViewById(R.id.tv_chan_mode);
		openText = (TextView) findViewById(R.id.tv_open);
		umbrellaText = (TextView) findViewById(R.id.tv_umbrella);
		dogText = (TextView) findViewById(R.id.tv_dog);
		monkeyText = (TextView) findViewById(R.id.tv_monkey);
		stickText = (TextView) findViewById(R.id.tv_stick);
		lunchText = (TextView) findViewById(R.id.tv_lunch);
		
		ratingBar = (RatingBar) findViewById(R.id.yt_ratingbar);
		
		findViewById(R.id.llyt_open).setOnClickListener(this);
		findViewById(R.id.llyt_chan_mode).setOnClickListener(this);
		findViewById(R.id.llyt_lunch).setOnClickListener(this);
		findViewById(R.id.llyt_umbrella).setOnClickListener(this);
		findViewById(R.id.llyt_dog).setOnClickListener(this);
		findViewById(R.id.llyt_monkey).setOnClickListener(this);
		findViewById(R.id.llyt_stick).setOnClickListener(this);
		
		openIcon = (ImageView) findViewById(R.id.iv_open);
		chanModeIcon = (ImageView) findViewById(R.id.iv_chan_mode);
		umbrellaIcon = (ImageView) findViewById(R.id.iv_umbrella);
		dogIcon = (ImageView) findViewById(R.id.iv_dog);
		monkeyIcon = (ImageView) findViewById(R.id.iv_monkey);
		stickIcon = (ImageView) findViewById(R.id.iv_stick);
		
		findViewById(R.id.btn_sure).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		
		// The rating listener is attached a few steps below, so this reset cannot touch
		// selectedCounts.
		ratingBar.setRating(0);
		lunchText.setText("(剩余" + modeData.food + "个)");
		umbrellaText.setText("(剩余" + modeData.umbrella + "次)");
		dogText.setText("(" + modeData.dog + ")");
		monkeyText.setText("(" + modeData.monkey + ")");
		stickText.setText("(" + modeData.stick + ")");
		
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
		
		modeValue = FishDataAccess.getSelectPushType(this.context);
		/*
		 * 从右往左读：位0-1是动物种类；位2是伞；位3-5是便当数量；位6是是否公开身份。
		 */
		int animalChoice = modeValue & 0x3;
		// Example: a saved 78 decodes to animal 2 (monkey), umbrella 1, lunch 1, open 1, chan 0;
		// bit 7 holds the chan flag.
		int umbrellaFlag = (modeValue >> 2) & 0x1;
		int lunchCount = (modeValue >> 3) & 0x7;
		int openFlag = (modeValue >> 6) & 0x1;
		int chanFlag = (modeValue >> 7) & 0x1;
		
		// Lunch is restored only when both the saved count and food are positive, clamped to food:
		// saved 5 with 3 food left restores 3.
		if (lunchCount > 0 && modeData.food > 0) {
			if (modeData.food >= lunchCount) {
				selectedCounts.put(2, lunchCount);
				markSelected(R.id.tv_lunch);
				ratingBar.setRating(lunchCount);
			} else {
				markSelected(R.id.tv_lunch);
				selectedCounts.put(2, modeData.food);
				ratingBar.setRating(modeData.food);
			}
		}
		// Replaying through performClick lets onClick set key 4 and the icons; a saved animal with
		// no stock left is skipped without a toast.
		if (animalChoice > 0) {
			switch (animalChoice) {
			case 1:
				if (modeData.dog > 0) {
					findViewById(R.id.llyt_dog).performClick();
				}
				break;
			case 2:
				if (modeData.monkey > 0) {
					findViewById(R.id.llyt_monkey).performClick();
				}
				break;
			case 3:
				if (modeData.stick > 0) {
					findViewById(R.id.llyt_stick).performClick();
				}
				break;
			}
		}
		if (openFlag == 1) {
			findViewById(R.id.llyt_open).performClick();
		}
		// umbrellaFlag is 0 or 1, so the umbrella is replayed only if it was saved and at least
		// one is left.
		if (umbrellaFlag <= modeData.umbrella && umbrellaFlag > 0) {
			findViewById(R.id.llyt_umbrella).performClick();
		}
		// Chan mode is replayed last; its click clears the lunch, umbrella and animal restored
		// above.
		if (chanFlag == 1) {
			findViewById(R.id.llyt_chan_mode).performClick();
		}
	}
	
	/**
	 * Called by every non-chan option before it changes, so chan mode never stays on alongside
	 * lunch, umbrella or an animal.
	 */
	final void clearChanMode() {
		chanModeIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
		selectedCounts.put(1, 0);
		unmarkSelected(R.id.tv_chan_mode);
	}

	/**
	 * Open and chan rows show their state by icon only, so their texts are not recolored. One
	 * occurrence of the id is still removed from selectedIds.
	 */
	final void unmarkSelected(int id) {
		if (id != R.id.tv_open && id != R.id.tv_chan_mode) {
			TextView tv = (TextView) findViewById(id);
			tv.setTextColor(context.getResources().getColor(R.color.help_view));
		}
		selectedIds.remove(Integer.valueOf(id));
	}

	void markSelected(int id) {
		if (id != R.id.tv_open && id != R.id.tv_chan_mode) {
			TextView tv = (TextView) findViewById(id);
			tv.setTextColor(context.getResources().getColor(R.color.yt_mode_select));
		}
		selectedIds.add(Integer.valueOf(id));
	}

	public final void setSelectListener(ModeSelectListener pl) {
		selectListener = pl;
	}
	
	<T> void showToast(T text) {
		// Skipped when DateUtils.isDoubleClick() reports a quick repeat.
		if (!DateUtils.isDoubleClick()) {
			Toast.makeText(getContext(), text + "", Toast.LENGTH_SHORT).show();
		}
	}
	
	/*
	 * 构建模式的值
	 */
	private int buildModeValue() {
		// Starts from 0 so no loaded bits survive; each key is then written into its bits in turn.
		modeValue = 0;
		for (int i = 0; i < 5; i++) {
			switch (i) {
			case 0:
				// Keys 0 and 1 hold 0 or 1 and set bit 6 (open) and bit 7 (chan); key 4 fills bits
				// 0-1. Example: open on and monkey add 64 and 2.
				modeValue &= ~(1<<6);
				modeValue |= (selectedCounts.get(i) << 6);
				break;
			case 1:
				modeValue &= ~(1<<7);
				modeValue |= (selectedCounts.get(i) << 7);
				break;
			case 2:
				// Keys 2 and 3 are merged by Grade helpers, whose bit layout lives there.
				modeValue = Grade.withMode(modeValue, selectedCounts.get(i));
				break;
			case 3:
				modeValue = Grade.withFlag2(modeValue, selectedCounts.get(i));
				break;
			case 4:
				modeValue &= ~(0x3);
				modeValue |= selectedCounts.get(i);
				break;
			}
		}
		return modeValue;
	}
	
	@Override
	public final void onClick(View v) {
		if (selectedIds == null) {
			selectedIds = new ArrayList<Integer>();
		}
		if (selectedCounts == null) {
			selectedCounts = new SparseIntArray();
		}
		switch (v.getId()) {
		case R.id.btn_cancel:
			dismiss();
			break;
		case R.id.btn_sure:
			// A quick second tap is ignored, so the value is saved once. The listener runs before
			// the value and the isShowSelectMode flag are stored.
			if (!DateUtils.isDoubleClick()) {
				buildModeValue();
				if (selectListener != null) {
					selectListener.onModeConfirmed();
				}
				FishDataAccess.saveSelectPushType(context, modeValue);
				PrefsUtils.putPrefBoolean("ytmsg", "isShowSelectMode", true, context);
				dismiss();
			}
			break;
		case R.id.llyt_chan_mode:
			// Chan mode first clears every animal, umbrella and lunch choice, whether it is being
			// turned on or off.
			dogIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
			monkeyIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
			stickIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
			stickIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
			unmarkSelected(R.id.tv_dog);
			unmarkSelected(R.id.tv_monkey);
			unmarkSelected(R.id.tv_stick);
			selectedCounts.put(4, 0);
			
			umbrellaIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
			selectedCounts.put(3, 0);
			unmarkSelected(R.id.tv_umbrella);

			ratingBar.setRating(0);
			selectedCounts.put(2, 0);
			unmarkSelected(R.id.tv_lunch);

			if (selectedIds.contains(R.id.tv_chan_mode)) {
				chanModeIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
				selectedCounts.put(1, 0);
				unmarkSelected(R.id.tv_chan_mode);
			} else {
				selectedCounts.put(1, 1);
				markSelected(R.id.tv_chan_mode);
				chanModeIcon.setImageResource(R.drawable.iv_facenest_rod_tick);
			}
			break;
		case R.id.llyt_open:
			// Open is independent of the other options and never calls clearChanMode.
			if (selectedIds.contains(R.id.tv_open)) {
				selectedCounts.put(0, 0);
				unmarkSelected(R.id.tv_open);
				openIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
			} else {
				selectedCounts.put(0, 1);
				markSelected(R.id.tv_open);
				openIcon.setImageResource(R.drawable.iv_facenest_rod_tick);
			}
			break;
		case R.id.llyt_umbrella:
			// With no stock left, the click only shows a toast and leaves all state unchanged.
			if (modeData.umbrella <= 0) {
				showToast("没有伞了");
				return;
			}
			clearChanMode();
			if (selectedIds.contains(R.id.tv_umbrella)) {
				umbrellaIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
				selectedCounts.put(3, 0);
				unmarkSelected(R.id.tv_umbrella);
			} else {
				selectedCounts.put(3, 1);
				markSelected(R.id.tv_umbrella);
				selectedIds.add(Integer.valueOf(R.id.llyt_umbrella));
				umbrellaIcon.setImageResource(R.drawable.iv_facenest_rod_tick);
			}
			break;
		case R.id.llyt_dog:
			if (modeData.dog <= 0) {
				showToast("没有狗了");
				return;
			}
			clearChanMode();
			if (selectedIds.contains(R.id.tv_dog)) {
				// Key 4 holds one animal at a time: picking the dog unmarks monkey and stick, and
				// deselecting it writes 0.
				selectedCounts.put(4, 0);
				unmarkSelected(R.id.tv_dog);
				dogIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
			} else {
				selectedCounts.put(4, 1);
				dogIcon.setImageResource(R.drawable.iv_facenest_rod_tick);
				monkeyIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
				stickIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
				markSelected(R.id.tv_dog);
				unmarkSelected(R.id.tv_monkey);
				unmarkSelected(R.id.tv_stick);
			}
			break;
		case R.id.llyt_monkey:
			if (modeData.monkey <= 0) {
				showToast("没有猴子了");
				return;
			}
			clearChanMode();
			if (selectedIds.contains(R.id.tv_monkey)) {
				selectedCounts.put(4, 0);
				unmarkSelected(R.id.tv_monkey);
				monkeyIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
			} else {
				// Monkey writes 2 to key 4 and clears the other two animals, like the dog case.
				selectedCounts.put(4, 2);
				markSelected(R.id.tv_monkey);
				unmarkSelected(R.id.tv_dog);
				unmarkSelected(R.id.tv_stick);
				dogIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
				monkeyIcon.setImageResource(R.drawable.iv_facenest_rod_tick);
				stickIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
			}
			break;
		case R.id.llyt_stick:
			if (modeData.stick <= 0) {
				showToast("没有棒子了");
				return;
			}
			clearChanMode();
			if (selectedIds.contains(R.id.tv_stick)) {
				selectedCounts.put(4, 0);
				unmarkSelected(R.id.tv_stick);
				stickIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
			} else {
				// Stick writes 3 to key 4, the value that bits 0-1 carry on confirm.
				selectedCounts.put(4, 3);
				markSelected(R.id.tv_stick);
				unmarkSelected(R.id.tv_dog);
				unmarkSelected(R.id.tv_monkey);
				dogIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
				monkeyIcon.setImageResource(R.drawable.iv_facenest_rod_circle);
				stickIcon.setImageResource(R.drawable.iv_facenest_rod_tick);
			}
			break;
		}
	}

}
