/*
 * Dialog that shows one fishing rod's name, icon, durability and capacity, and for some rod tiers
 * lets the user tick catches to exclude. Ticks start from bits of rod.count. They are tracked
 * twice: in selectedIds for the visuals and in modeStates as key-to-0/1 pairs. onClick keeps the
 * two in step and links the all option to the five single ones. On confirm, collectModeFlags turns
 * modeStates into a flag word and writes the same choices back into rod.count; the listener then
 * receives the rod and the flags, and the dialog closes.
 */
package com.cytanix.app.yutang.helper;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.util.struct.game.Grade;

import java.util.ArrayList;

/** 
 * 渔竿选择钓鱼模式界面
 * 
 */
public final class SetModeDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private Grade rod;
	private ModeSelectListener2 listener;
	/**
	 * Ids currently ticked; onClick checks this list to decide whether a tap selects or deselects.
	 */
	private ArrayList<Integer> selectedIds;
	/**
	 * Keys 1 to 5 are the single options (1 small, 2 shell, 3 girl, 4 boy, 5 rich), each holding 1
	 * when ticked and 0 when unticked. A key never touched is absent, and its rod.count bit stays
	 * unchanged on confirm. Key 0 is written but never read by collectModeFlags.
	 */
	private SparseIntArray modeStates;

	public SetModeDialog(Context context, Grade rod) {
		super(context, R.style.BaseDialogStyle);
		this.context = context;
		this.rod = rod;
		selectedIds = new ArrayList<Integer>();
		setContentView(R.layout.yutang_set_mode_dialog);
		modeStates = new SparseIntArray();
		refreshView();
	}

	private void refreshView() {
		// Exclusion options appear only for assistCount 5 to 8, 14 or 15. For other rods neither
		// the option views nor btn_cancel get listeners, so only btn_sure is wired.
		if ((rod.assistCount > 4 && rod.assistCount < 9)
				|| rod.assistCount == 14 || rod.assistCount == 15) {
			findViewById(R.id.llyt_mode).setVisibility(View.VISIBLE);
			findViewById(R.id.rlyt_cancel).setVisibility(View.VISIBLE);
			
			findViewById(R.id.tv_all).setOnClickListener(this);
			findViewById(R.id.tv_no_shell).setOnClickListener(this);
			findViewById(R.id.tv_no_boy).setOnClickListener(this);
			findViewById(R.id.tv_no_small).setOnClickListener(this);
			findViewById(R.id.tv_no_girl).setOnClickListener(this);
			findViewById(R.id.tv_no_rich).setOnClickListener(this);
			findViewById(R.id.btn_cancel).setOnClickListener(this);
			// Bits 2 to 6 of rod.count seed the ticks (bit 2 small, 3 shell, 4 girl, 5 boy, 6
			// rich), the same bits collectModeFlags writes back. For count 0x28, bits 3 and 5 are
			// set, so shell and boy start ticked.
			if ((rod.count >> 2 & 0x1) == 1) {
				selectMode(R.id.tv_no_small);
			}
			if ((rod.count >> 3 & 0x1) == 1) {
				selectMode(R.id.tv_no_shell);
			}
			if ((rod.count >> 4 & 0x1) == 1) {
				selectMode(R.id.tv_no_girl);
			}
			if ((rod.count >> 5 & 0x1) == 1) {
				selectMode(R.id.tv_no_boy);
			}
			if ((rod.count >> 6 & 0x1) == 1) {
				selectMode(R.id.tv_no_rich);
			}
		}
		findViewById(R.id.btn_sure).setOnClickListener(this);

		TextView durable = (TextView) findViewById(R.id.tv_durable);
		TextView weight = (TextView) findViewById(R.id.tv_maxweight);
		TextView rodName = (TextView) findViewById(R.id.tv_name);

		// Durability is streak minus score, clamped at 0, zero-padded to the number of digits in
		// streak. Example: streak 120 and score 30 give 90; the loop counts 3 digits, so the text
		// is "090/120". The do-while counts at least 1 digit, even for a streak of 0.
		int temp = rod.streak;
		int count = rod.streak - rod.score > 0 ? rod.streak - rod.score : 0;
		int i = 0;
		do {
			i++;
			temp = temp / 10;
		} while (temp != 0);
		String dura = String.format("%0" + i + "d", count) + "/" + rod.streak;

		// Tiers 20 and 21 blank the durability line and show fixed capacities of 800 and 120. All
		// other tiers take the capacity type from bits 8 to 11 of rod.level.
		if (rod.assistCount == 20) {
			durable.setText("");
			weight.setText(Html.fromHtml("最大承重<font color=\"#46abdd\">"
					+ 800 + "g</font>"));
		} else if (rod.assistCount == 21) {
			durable.setText("");
			weight.setText(Html.fromHtml("最大承重<font color=\"#46abdd\">"
					+ 120 + "g</font>"));
		} else {
			durable.setText(Html.fromHtml("耐久度<font color=\"#ff782c\">" + dura + "</font>"));
			weight.setText(Html.fromHtml("最大承重<font color=\"#46abdd\">" + Grade.getCapacityByType((rod.level >> 8) & 0x0F) + "g</font>"));
		}

		((ImageView) findViewById(R.id.iv_rod)).setImageResource(FacenestImageHelper.getDarkRodIcon(rod.assistCount));
		rodName.setText(Grade.getTierName(rod.assistCount));
	}

	/**
	 * Ticks the view and marks it selected. The all option writes 1 to keys 1 to 5 itself; each
	 * single option writes only its own key. Selecting an id again does not add it twice to
	 * selectedIds.
	 */
	private void selectMode(int id) {
		((TextView) findViewById(id)).setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.iv_facenest_rod_tick), null, null, null);
		switch (id) {
		case R.id.tv_all:
			modeStates.put(0, 0);
			modeStates.put(1, 1);
			modeStates.put(2, 1);
			modeStates.put(3, 1);
			modeStates.put(4, 1);
			modeStates.put(5, 1);
			break;
		case R.id.tv_no_shell:
			modeStates.put(0, 0);
			modeStates.put(2, 1);
			break;
		case R.id.tv_no_boy:
			modeStates.put(0, 0);
			modeStates.put(4, 1);
			break;
		case R.id.tv_no_small:
			modeStates.put(0, 0);
			modeStates.put(1, 1);
			break;
		case R.id.tv_no_girl:
			modeStates.put(0, 0);
			modeStates.put(3, 1);
			break;
		case R.id.tv_no_rich:
			modeStates.put(0, 0);
			modeStates.put(5, 1);
			break;
		}
		if (!selectedIds.contains(id)) {
			selectedIds.add(id);
		}
	}
	
	/**
	 * Builds the flags from modeStates and, as a side effect, rewrites the matching bits of
	 * rod.count: key k sets bit k-1 of the result and bit k+1 of rod.count. Example: only shell
	 * ticked (key 2 = 1) returns 0x02 and sets 0x08 in rod.count, while key 2 = 0 clears both.
	 * Keys missing from modeStates leave their result bit at 0 and their rod.count bit as it was.
	 */
	private int collectModeFlags() {
		int modeIndex;
        int fishingModel = 0;
		for (int i = 0; i < modeStates.size(); i++) {
			modeIndex = modeStates.keyAt(i);
			switch (modeIndex) {
			case 1:
		        // Clearing before OR-ing lets the stored 0 or 1 land in exactly one bit.
		        fishingModel &= ~0x01;
		        fishingModel |= modeStates.get(1);
		        rod.count &= ~0x04;
		        rod.count |= modeStates.get(1) << 2;
				break;
			case 2:
		        fishingModel &= ~0x02;
		        fishingModel |= modeStates.get(2) << 1;
		        rod.count &= ~0x08;
		        rod.count |= modeStates.get(2) << 3;
				break;
			case 3:
		        fishingModel &= ~0x04;
		        fishingModel |= modeStates.get(3) << 2;
		        rod.count &= ~0x10;
		        rod.count |= modeStates.get(3) << 4;
				break;
			case 4:
		        fishingModel &= ~0x08;
		        fishingModel |= modeStates.get(4) << 3;
		        rod.count &= ~0x20;
		        rod.count |= modeStates.get(4) << 5;
				break;
			case 5:
		        fishingModel &= ~0x10;
		        fishingModel |= modeStates.get(5) << 4;
		        rod.count &= ~0x40;
		        rod.count |= modeStates.get(5) << 6;
				break;
			}
		}
		return fishingModel;
	}

	/**
	 * Unticks the view and sets that option's key to 0. tv_all leaves keys 1 to 5 alone, so the
	 * single options must be deselected as well to store explicit zeros.
	 */
	private void deselectMode(int id) {
		((TextView) findViewById(id)).setCompoundDrawablesWithIntrinsicBounds(
				context.getResources().getDrawable(
						R.drawable.iv_facenest_rod_circle), null, null, null);

		switch (id) {
		case R.id.tv_all:
			modeStates.put(0, 0);
			break;
		case R.id.tv_no_shell:
			modeStates.put(2, 0);
			break;
		case R.id.tv_no_boy:
			modeStates.put(4, 0);
			break;
		case R.id.tv_no_small:
			modeStates.put(1, 0);
			break;
		case R.id.tv_no_girl:
			modeStates.put(3, 0);
			break;
		case R.id.tv_no_rich:
			modeStates.put(5, 0);
			break;
		}
		// Integer.valueOf selects the remove(Object) overload; a bare int would be taken as a list
		// index.
		selectedIds.remove(Integer.valueOf(id));
	}

	public void setListener(ModeSelectListener2 listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (selectedIds == null) {
			selectedIds = new ArrayList<Integer>();
		}

		switch (v.getId()) {
		// No break: after notifying the listener, this case falls through to the dismiss it shares
		// with cancel. collectModeFlags runs only when a listener is set, so without one rod.count
		// is not rewritten.
		case R.id.btn_sure:
			if (listener != null) {
				listener.onModeSelected(rod, collectModeFlags());
			}
		case R.id.btn_cancel:
			dismiss();
			break;
		case R.id.tv_all:
			// Ticks or unticks every option, tv_all first.
			if (selectedIds.contains(R.id.tv_all)) {
				deselectMode(R.id.tv_all);
				deselectMode(R.id.tv_no_shell);
				deselectMode(R.id.tv_no_boy);
				deselectMode(R.id.tv_no_small);
				deselectMode(R.id.tv_no_girl);
				deselectMode(R.id.tv_no_rich);
			} else {
				selectMode(R.id.tv_all);
				selectMode(R.id.tv_no_shell);
				selectMode(R.id.tv_no_boy);
				selectMode(R.id.tv_no_small);
				selectMode(R.id.tv_no_girl);
				selectMode(R.id.tv_no_rich);
			}
			break;
		case R.id.tv_no_shell:
			// Unticking any single option also unticks all; ticking the last unticked single
			// option does not tick all again.
			if (selectedIds.contains(R.id.tv_no_shell)) {
				deselectMode(R.id.tv_no_shell);
				if (selectedIds.contains(R.id.tv_all)) {
					deselectMode(R.id.tv_all);
				}
			} else {
				selectMode(R.id.tv_no_shell);
			}
			break;
		case R.id.tv_no_boy:
			if (selectedIds.contains(R.id.tv_no_boy)) {
				deselectMode(R.id.tv_no_boy);
				if (selectedIds.contains(R.id.tv_all)) {
					deselectMode(R.id.tv_all);
				}
			} else {
				selectMode(R.id.tv_no_boy);
			}
			break;
		case R.id.tv_no_small:
			if (selectedIds.contains(R.id.tv_no_small)) {
				deselectMode(R.id.tv_no_small);
				if (selectedIds.contains(R.id.tv_all)) {
					deselectMode(R.id.tv_all);
				}
			} else {
				selectMode(R.id.tv_no_small);
			}
			break;
		case R.id.tv_no_girl:
			if (selectedIds.contains(R.id.tv_no_girl)) {
				deselectMode(R.id.tv_no_girl);
				if (selectedIds.contains(R.id.tv_all)) {
					deselectMode(R.id.tv_all);
				}
			} else {
				selectMode(R.id.tv_no_girl);
			}
			break;
		case R.id.tv_no_rich:
			if (selectedIds.contains(R.id.tv_no_rich)) {
				deselectMode(R.id.tv_no_rich);
				if (selectedIds.contains(R.id.tv_all)) {
					deselectMode(R.id.tv_all);
				}
			} else {
				selectMode(R.id.tv_no_rich);
			}
			break;
		}
	}
}
